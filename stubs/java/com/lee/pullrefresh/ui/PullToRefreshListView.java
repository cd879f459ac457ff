// Stand-in for the PullToRefresh library's PullToRefreshListView, written from this project's callers.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A PullToRefreshBase around a ListView. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    /** Sets the list's scroll listener. */
    public void a(AbsListView.OnScrollListener listener) {
        e().setOnScrollListener(listener);
    }
}
