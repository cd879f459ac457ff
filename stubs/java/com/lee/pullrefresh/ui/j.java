// Stand-in for the PullToRefresh library's refresh listener (short name j), written from this project's callers.
package com.lee.pullrefresh.ui;

import android.view.View;

/** Told when the user asks for a reload (pull down) or for more rows (pull up). */
public interface j<T extends View> {
    void onPullDownToRefresh(PullToRefreshBase<T> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<T> refreshView);
}
