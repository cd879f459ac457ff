/*
 * Builds a two-page swipeable view with a title indicator and hands group loading to
 * MyGroupViewControl. Each constructor runs initViewFlow and then stores itself in the static
 * mInstance. onInterceptTouchEvent never takes touches; it only tells the parent when it may take
 * a drag that runs past the first or last page. On login, the control drops its holder and
 * reloads.
 */
package com.valteno.toys.singsong.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.valteno.toys.feed.GroupViewHolder;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.adapter.MainPagerAdapter;

import org.taptwo.android.widget.TitleFlowIndicator;
import org.taptwo.android.widget.b;

public class SecondTabPageGroup extends LinearLayout implements LoginManager.LoginListener{
	public SecondTabPageGroup(Context context) {
		super(context);
		initViewFlow();
		mInstance = this;
	}
	
	public SecondTabPageGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewFlow();
		mInstance = this;
	}
	
	/**
	 * Set by each constructor, so a later instance replaces an earlier one.
	 */
	public static SecondTabPageGroup mInstance = null;
	private MyGroupViewControl mMyGroupViewControl;
	/**
	 * Passed to each new control in initViewFlow. onLogin gives the control null instead.
	 */
	public static GroupViewHolder groupInfoViewHolder;
	/**
	 * X of the last ACTION_DOWN, the reference for each ACTION_MOVE.
	 */
	float  startX;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every branch returns false, so events always reach the children. The only effect is
		// switching whether the parent may intercept.
		switch(ev.getAction()){
        case MotionEvent.ACTION_DOWN:
        	startX = ev.getX();
        	getParent().requestDisallowInterceptTouchEvent(true);    // 按下时不进行拦截
        	return false;  
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        	getParent().requestDisallowInterceptTouchEvent(false);    // 抬起时进行拦截
        	return false; // 表示不进行拦截
        // Example with a count of 2: on page 0, a rightward drag (startX 100, x 150) frees the
        // parent, while a leftward drag stays with the pager. On page 1 the reverse holds.
        case MotionEvent.ACTION_MOVE:
            if(startX == ev.getX()){
            	if(mViewFlow.getCurrentItem() == 0 || mViewFlow.getCurrentItem() == mViewFlow.getAdapter().getCount() - 1){
            		getParent().requestDisallowInterceptTouchEvent(false);    // 位于首页或末页时交由父控件处理
            	}
            	return false;
            }
            else if(startX > ev.getX()){
            	if(mViewFlow.getCurrentItem() == mViewFlow.getAdapter().getCount() - 1){
            		getParent().requestDisallowInterceptTouchEvent(false);    // 已是末页，交由父控件处理
            	}
            	return false;
            }
            else if(startX < ev.getX()){
            	if(mViewFlow.getCurrentItem() == 0){
            		getParent().requestDisallowInterceptTouchEvent(false);    // 已是首页，交由父控件处理
            	}
            	return false;
            }
            else{
            	getParent().requestDisallowInterceptTouchEvent(true);
            	return false;
            }
    }
	return false;
	}  

	
	private ViewPager mViewFlow;
	private TitleFlowIndicator titleIndicator;
	/**
	 * The last position reported by the indicator's switch callback.
	 */
	int mCurPageIndex = 0;
	private void initViewFlow(){
		View child = inflate(getContext(),R.layout.page_kgroup_gridlist, null);
		addView(child);
		String[] titles = new String[] { 
				getContext().getString(R.string.group_my_group),
				getContext().getString(R.string.group_rank),
				};
		mViewFlow = (ViewPager) findViewById(R.id.recent_viewflow);
		MainPagerAdapter mPagerAdapter = new MainPagerAdapter(getContext(),titles);
		mViewFlow.setAdapter(mPagerAdapter);
		mViewFlow.setCurrentItem(0);
		        
        // Builds the pages for positions 0 and 1 directly through the adapter.
        mViewFlow.getAdapter().instantiateItem(mViewFlow, 0);
        mViewFlow.getAdapter().instantiateItem(mViewFlow, 1);
        
		titleIndicator = (TitleFlowIndicator) findViewById(R.id.recent_viewflowindic);
		titleIndicator.a(mPagerAdapter);
		titleIndicator.a(mViewFlow);
		titleIndicator.a(new b() {

			@Override
			public void onSwitched(View v, int position) {
				mCurPageIndex = position;
			}
		});
		titleIndicator.a(0);
		mCurPageIndex = 0;
		
		// The control works on the inflated layout and starts loading group info as soon as the
		// view is built.
		mMyGroupViewControl = new MyGroupViewControl(getContext(), child);
		mMyGroupViewControl.setGroupHolder(groupInfoViewHolder);
	    mMyGroupViewControl.doGetGroupInfo(true);
	}
	/**
	 * 页面传值接口
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		if(mMyGroupViewControl != null){
			mMyGroupViewControl.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onLoginOut() {
	}

	@Override
	public void onLogin() {
		// Replaces the holder given at setup with null, then requests group info again.
		if(mMyGroupViewControl != null){
			mMyGroupViewControl.setGroupHolder(null);
			mMyGroupViewControl.doGetGroupInfo(true);
		}
	}
}
