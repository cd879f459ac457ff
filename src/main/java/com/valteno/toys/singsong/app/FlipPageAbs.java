/*
 * Base class for inner pages that hold a pull-to-refresh list. A GestureDetector forwards fling
 * and scroll gestures to hooks that subclasses may override. The class also formats the list's
 * last-updated label and provides empty login and logout callbacks. Subclasses must supply
 * getCurrentViewParameter, which returns the list view, adapter, sort code and rows as one bundle.
 */
package com.valteno.toys.singsong.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.neevek.lib.android.paginize.InnerPage;
import net.neevek.lib.android.paginize.PageActivity;

public abstract class FlipPageAbs extends InnerPage implements LoginManager.LoginListener{

	public FlipPageAbs(PageActivity activity) {
		super(activity);
	}

	public abstract FlipPageParameter getCurrentViewParameter();
	
	/**
	 * The pattern "MM-dd HH:mm" turns a timestamp into text such as "03-07 14:05"; one instance
	 * serves each page.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener()
	 {

			@Override
			public boolean onDown(MotionEvent e)
			{
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// The hook's return value is ignored. Every callback in this listener returns
				// false, so the detector never reports a gesture as consumed.
				onListViewFling(e1, e2, velocityX, velocityY);
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{

			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				onListViewScroll(e1, e2, distanceX, distanceY);
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e)
			{

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				return false;
			}
	};
	/**
	 * The hooks only fire when a subclass passes touch events to this detector's onTouchEvent.
	 */
	protected GestureDetector mGestureDetector = new GestureDetector(mOnGestureListener);
	
	public boolean onListViewFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		return false;
	}
	
	public boolean onListViewScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
		return false;
	}
	
	protected void setLastUpdateTime(PullToRefreshListView  listView) {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
}
	
	protected String formatDateTime(long time) {
		// A zero timestamp yields an empty label instead of a date near the epoch.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	
	@Override
	public void onLoginOut()
	{}

	@Override
	public void onLogin()
	{}
}
