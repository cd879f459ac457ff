// Stand-in for the Paginize library's PageActivity, written from this project's callers.
package net.neevek.lib.android.paginize;

import android.app.Activity;
import android.content.Intent;

/**
 * An Activity that can show a page as its content (showPage) and hands onActivityResult,
 * onResume and onPause to that page.
 */
public class PageActivity extends Activity {
    private InnerPage mPage;

    public void showPage(InnerPage page) {
        mPage = page;
        setContentView(page.getView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPage != null) {
            mPage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPage != null) {
            mPage.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPage != null) {
            mPage.onPause();
        }
    }
}
