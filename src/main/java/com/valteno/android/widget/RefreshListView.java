package com.valteno.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header as its one header row.
 */
public class RefreshListView extends ListView {
	/**
	 * DONE means hidden. PULL means shown but short of the header height. RELEASE means pulled
	 * past it. REFRESHING keeps the header open until onRefreshComplete.
	 */
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private final TextView headerView;
	private final int headerPadding;
	private final int headerHeight;
	private int state = DONE;
	/**
	 * startY stays -1 while no pull can begin; a pull is measured from a touch made with the first
	 * row showing.
	 */
	private float startY = -1;
	private OnRefreshListener refreshListener;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerPadding = (int) (15 * getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		headerView.setPadding(0, headerPadding, 0, headerPadding);
		// Measured with both paddings applied, so headerHeight is the full natural height of the
		// header.
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		showHeader(0);
		addHeaderView(headerView, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void onRefreshComplete() {
		state = DONE;
		headerView.setText("下拉刷新");
		showHeader(0);
	}

	// Shows the given height of the header; 0 hides it.
	private void showHeader(int height) {
		// The visible height comes out as height. With 30px paddings and 40px text, headerHeight
		// is 100: height 0 gives top padding -70, so 40 + 30 - 70 = 0.
		headerView.setPadding(0, headerPadding - headerHeight + height, 0, headerPadding);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that started further down begins counting once the first row comes into view.
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0 && state != REFRESHING) {
				// The header follows at half the finger's travel: a 200px drag shows 100px.
				int pull = (int) (ev.getY() - startY) / 2;
				if (pull > 0) {
					state = pull >= headerHeight ? RELEASE : PULL;
					headerView.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
					showHeader(pull);
				} else if (state != DONE) {
					state = DONE;
					showHeader(0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting or cancelling past the trigger height holds the header at full height until
			// onRefreshComplete.
			if (state == RELEASE) {
				state = REFRESHING;
				headerView.setText("正在刷新...");
				showHeader(headerHeight);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL) {
				state = DONE;
				showHeader(0);
			}
			startY = -1;
			break;
		}
		// The list still gets every event, so it scrolls as usual.
		return super.onTouchEvent(ev);
	}
}
