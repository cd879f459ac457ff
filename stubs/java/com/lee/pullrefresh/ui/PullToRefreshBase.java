// Stand-in for the PullToRefresh library's PullToRefreshBase, written from this project's callers.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteno.toys.singsong.R;

/**
 * A vertical LinearLayout: a header (tap it to refresh), the refreshable view, and a footer (tap it
 * to load more) shown while loading more is switched on. Method names are the short ones the
 * callers use.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final T mRefreshableView;
    private final LinearLayout mHeader;
    private final TextView mHeaderState;
    private final TextView mLastUpdated;
    private final TextView mFooter;
    private j<T> mListener;
    private boolean mPullLoadEnabled;
    private boolean mScrollLoadEnabled;
    private boolean mRefreshing;
    private boolean mLoading;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(VERTICAL);
        mHeader.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeader.setPadding(0, 8, 0, 8);
        TextView zone = new TextView(context);
        zone.setId(R.id.profile_my_zone);
        mHeader.addView(zone);
        mHeaderState = new TextView(context);
        mHeader.addView(mHeaderState);
        mLastUpdated = new TextView(context);
        mLastUpdated.setVisibility(GONE);
        mHeader.addView(mLastUpdated);
        mHeader.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                h();
            }
        });
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, 16, 0, 16);
        mFooter.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mListener != null && !mLoading) {
                    mLoading = true;
                    updateTexts();
                    mListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateTexts();
    }

    protected abstract T createRefreshableView(Context context);

    /** Sets the refresh listener. */
    public void a(j<T> listener) {
        mListener = listener;
    }

    /** Returns the header and footer to their idle state. */
    public void a() {
        mRefreshing = false;
        mLoading = false;
        updateTexts();
    }

    /** Switches loading more by pulling up (the footer) on or off. */
    public void a(boolean enabled) {
        mPullLoadEnabled = enabled;
        updateTexts();
    }

    /** Switches loading more at the end of the list (the footer) on or off. */
    public void b(boolean enabled) {
        mScrollLoadEnabled = enabled;
        updateTexts();
    }

    /** The pull-down refresh is complete. */
    public void c() {
        mRefreshing = false;
        updateTexts();
    }

    /** The pull-up load is complete. */
    public void d() {
        mLoading = false;
        updateTexts();
    }

    /** The refreshable view. */
    public T e() {
        return mRefreshableView;
    }

    /** The header layout. */
    public View f() {
        return mHeader;
    }

    /** Starts a pull-down refresh, as if the user had pulled. */
    public void h() {
        if (mListener != null && !mRefreshing) {
            mRefreshing = true;
            updateTexts();
            mListener.onPullDownToRefresh(this);
        }
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdated.setText(label);
        mLastUpdated.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    private void updateTexts() {
        mHeaderState.setText(mRefreshing ? "Refreshing..." : "Tap to refresh");
        mFooter.setText(mLoading ? "Loading..." : "Tap to load more");
        mFooter.setVisibility(mPullLoadEnabled || mScrollLoadEnabled ? VISIBLE : GONE);
    }
}
