/*
 * Declares a single no-argument callback, onRefresh, for implementers to supply.
 */
package com.valteno.android.widget;

public interface OnRefreshListener {
	public void onRefresh();
}
