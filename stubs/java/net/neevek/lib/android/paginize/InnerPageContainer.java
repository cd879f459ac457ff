// Stand-in for the Paginize library's InnerPageContainer, written from this project's callers.
package net.neevek.lib.android.paginize;

import android.content.Intent;
import android.view.ViewGroup;

import net.neevek.lib.android.paginize.annotation.InnerPageContainerLayoutResId;

/**
 * A page whose @InnerPageContainerLayoutResId view group shows one inner page at a time; results,
 * resume and pause go on to that inner page.
 */
public class InnerPageContainer extends InnerPage {
    private InnerPage mCurrentInnerPage;

    public InnerPageContainer(PageActivity pageActivity) {
        super(pageActivity);
    }

    public void setInnerPage(InnerPage page, Object arg) {
        if (page != mCurrentInnerPage) {
            ViewGroup container = (ViewGroup) findViewById(findClassAnnotation(InnerPageContainerLayoutResId.class).value());
            container.removeAllViews();
            container.addView(page.getView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCurrentInnerPage = page;
        }
        page.onSet(arg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentInnerPage != null) {
            mCurrentInnerPage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        if (mCurrentInnerPage != null) {
            mCurrentInnerPage.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mCurrentInnerPage != null) {
            mCurrentInnerPage.onPause();
        }
    }
}
