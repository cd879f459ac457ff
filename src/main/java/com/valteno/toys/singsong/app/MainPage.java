/*
 * Shows one of four tab pages in a shared container and swaps them as the four radio buttons are
 * clicked. onClick maps the clicked id to a page, and switchTabPage shows that page and records it
 * in mCurInnerPage, which getCurViewParameter reads. Login and logout are passed on only to the
 * recent and hot pages.
 */
package com.valteno.toys.singsong.app;

import android.view.View;
import android.widget.RadioButton;

import com.valteno.toys.singsong.R;

import net.neevek.lib.android.paginize.InnerPage;
import net.neevek.lib.android.paginize.InnerPageContainer;
import net.neevek.lib.android.paginize.PageActivity;
import net.neevek.lib.android.paginize.annotation.InjectInnerPage;
import net.neevek.lib.android.paginize.annotation.InjectView;
import net.neevek.lib.android.paginize.annotation.InnerPageContainerLayoutResId;
import net.neevek.lib.android.paginize.annotation.PageLayout;

@PageLayout(R.layout.main_new)
@InnerPageContainerLayoutResId(R.id.layout_container)
public class MainPage extends InnerPageContainer implements View.OnClickListener, LoginManager.LoginListener {
    @InjectInnerPage
    private TabPageRecent mTabPageRecent;
    
    @InjectInnerPage
    private TabPageHot mTabPageHot;
    
    @InjectInnerPage
    private TabPageSns mTabPageSns;
    
    @InjectInnerPage
    private TabPageMe mTabPageMe;

    @InjectView(value = R.id.tab_recent, listeners = View.OnClickListener.class)
    private RadioButton mTabRecent;

    @InjectView(value = R.id.tab_hot, listeners = View.OnClickListener.class)
    private RadioButton mTabHot;

    @InjectView(value = R.id.tab_sns, listeners = View.OnClickListener.class)
    private RadioButton mTabSns;

    @InjectView(value = R.id.tab_me, listeners = View.OnClickListener.class)
    private RadioButton mTabMe;

    /**
     * The page last passed to setInnerPage. getCurViewParameter reads it.
     */
    private InnerPage mCurInnerPage;

    public MainPage(PageActivity pageActivity) {
        super(pageActivity);

        // A transparent button drawable hides each radio circle. The injected fields are used
        // right after super(), so they must already be filled by then.
        mTabRecent.setButtonDrawable(android.R.color.transparent); 
        mTabHot.setButtonDrawable(android.R.color.transparent); 
        mTabSns.setButtonDrawable(android.R.color.transparent); 
        mTabMe.setButtonDrawable(android.R.color.transparent); 

        // Start on the recent tab, with its button checked and the stored page matching what is
        // shown.
        mTabRecent.setChecked(true);
        setInnerPage(mTabPageRecent, null);
        mCurInnerPage = mTabPageRecent;
    }

    @Override
    public void onClick(View v) {
        // An id outside the four tabs matches no case and changes nothing.
        switch (v.getId())
        {
            case R.id.tab_recent:
                switchTabPage(mTabPageRecent);
                break;
            case R.id.tab_hot:
                switchTabPage(mTabPageHot);
                break;
            case R.id.tab_sns:
                switchTabPage(mTabPageSns);
                break;
            case R.id.tab_me:
                switchTabPage(mTabPageMe);
                break;
        }
    }

    /**
     * The page is stored before it is shown, so mCurInnerPage always names the visible page. The
     * container is repainted opaque (alpha 0xff, each colour channel 0xe4) on every switch.
     */
    public void switchTabPage(InnerPage page) {
        mCurInnerPage = page;
        mContext.findViewById(R.id.layout_container).setBackgroundColor(0xffe4e4e4);
        
        setInnerPage(mCurInnerPage, null);
    }
    
    /**
     * Only a FlipPageAbs page can supply a parameter. Any other current page gives null.
     */
    public FlipPageParameter getCurViewParameter() {
        if (mCurInnerPage instanceof FlipPageAbs) {
            return ((FlipPageAbs)mCurInnerPage).getCurrentViewParameter();
        }
        return null;
    }

    /**
     * The sns and me pages get no login or logout calls from here. The same holds in onLogin.
     */
    @Override
    public void onLoginOut() {
        if (mTabPageRecent != null) {
            mTabPageRecent.onLoginOut();
        }
        if (mTabPageHot != null) {
            mTabPageHot.onLoginOut();
        }
    }

    @Override
    public void onLogin() {
        if (mTabPageRecent != null) {
            mTabPageRecent.onLogin();
        }
        if (mTabPageHot != null) {
            mTabPageHot.onLogin();
        }
    }
}
