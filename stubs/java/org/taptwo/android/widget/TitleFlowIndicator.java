// Stand-in for the ViewFlow library's TitleFlowIndicator (taking a ViewPager), written from this project's callers.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the pager's page titles with the current one highlighted. Tapping a title, or
 * swiping the pager, switches the page and tells the switch listener.
 */
public class TitleFlowIndicator extends LinearLayout {
    private TitleProvider mTitleProvider;
    private ViewPager mViewPager;
    private b mSwitchListener;
    private int mPosition = -1;

    public TitleFlowIndicator(Context context) {
        super(context);
    }

    public TitleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets where the titles come from. */
    public void a(TitleProvider provider) {
        mTitleProvider = provider;
        buildTitles();
    }

    /** Binds the pager whose pages the titles name. */
    public void a(ViewPager pager) {
        mViewPager = pager;
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mPosition) {
                    switched(position);
                }
            }
        });
        buildTitles();
    }

    /** Sets the switch listener. */
    public void a(b listener) {
        mSwitchListener = listener;
    }

    /** Shows the given page and tells the switch listener, even if it is already shown. */
    public void a(int position) {
        mPosition = position;
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
        switched(position);
    }

    private void switched(int position) {
        mPosition = position;
        highlight();
        if (mSwitchListener != null) {
            mSwitchListener.onSwitched(mViewPager, position);
        }
    }

    private void buildTitles() {
        removeAllViews();
        if (mTitleProvider == null || mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(mTitleProvider.getTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setPadding(0, 12, 0, 12);
            title.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    a(position);
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        highlight();
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            title.setTextColor(i == mPosition ? 0xffff6600 : 0xff666666);
            title.setTypeface(null, i == mPosition ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
