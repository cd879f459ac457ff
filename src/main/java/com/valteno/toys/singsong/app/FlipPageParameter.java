/*
 * Mutable holder for one list page's state: the pull-to-refresh view, its adapter, a sort code
 * that defaults to 0, and the row maps that back the adapter.
 */
package com.valteno.toys.singsong.app;

import android.widget.BaseAdapter;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class FlipPageParameter{
	public PullToRefreshListView  mPullRefreshListView;
	public BaseAdapter        mDataAdapter;
	public int mSortingMethod = 0;
	public ArrayList<HashMap<String, Object>> mListData      = new ArrayList<HashMap<String, Object>>();
}
