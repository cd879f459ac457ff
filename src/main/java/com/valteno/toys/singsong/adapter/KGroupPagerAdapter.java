/*
 * Supplies the pages of a ViewPager, one per entry in the titles array, and caches each page view
 * by position in a SparseArray so it can be reused. The page whose title matches the kgroup
 * sorting string is either a SecondTabPageGroup (when logged in) or a plain list layout (when
 * not). Every other page inflates the song-list layout. The login flag and session string are kept
 * between calls, and the kgroup page is rebuilt when either one changes. getItemPosition makes the
 * pager ask for every page again on notifyDataSetChanged.
 */
package com.valteno.toys.singsong.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.valteno.toys.feed.FollowerAdapter2;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SecondTabPageGroup;
import com.valteno.toys.util.UserSession;

import org.taptwo.android.widget.TitleProvider;

public final class KGroupPagerAdapter extends PagerAdapter implements TitleProvider
{
	private SparseArray<View>       views    = new SparseArray<View>();
	private LayoutInflater          inflater;
	private boolean useSecondTab = false;
	private Context context;
	private String[] titles;
	private String kgroupTitle;
	private String cachedSortKey;

	public KGroupPagerAdapter(Context context, String[] titles)
	{
		// Starts as "-1", so on the first kgroup instantiation any session string other than "-1"
		// counts as a change.
		this.cachedSortKey = "-1";
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.titles = titles;
		this.context = context;
		this.kgroupTitle = context.getString(R.string.sorting_by_kgroup);
	}

	@Override
	public Object instantiateItem(View container, final int position)
	{
		View view = views.get(position);
		
		String sortby = titles[position];
		if (sortby.equals(kgroupTitle)){
			boolean isLogin = UserSession.isLoggedIn(context);
			String userSession = UserSession.getSession(context);
			// A change in login state or a different session string drops the cached view, so the
			// block below builds a new one. For example, logging in flips useSecondTab from false
			// to true and swaps the list layout for SecondTabPageGroup.
			if ( (useSecondTab != isLogin) || !userSession.equals(cachedSortKey) ){
				useSecondTab = isLogin;
				cachedSortKey = userSession;
				view = null;
			}
		}

		if (view == null)
		{
			if (sortby.equals(kgroupTitle))
			{
				if (useSecondTab)
					view = new SecondTabPageGroup(this.context);
				else
					view = inflater.inflate(R.layout.page_kgroup_alllist, null);
			}	
			else
				view = inflater.inflate(R.layout.page_song_list, null);
			// Cached so that later instantiations at this position reuse the same view instead of
			// inflating it again.
			views.put(position, view);
		}

		((ViewPager) container).removeView(view);
		((ViewPager) container).addView(view);
		
		// The view itself serves as the page's key object, which matches the identity test in
		// isViewFromObject.
		return view;
	}

	// removes the page view from the pager
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		try {
			((ViewPager) container).removeView((View) object);
		}
		catch (Throwable th)
		{
			// The log tag borrows FollowerAdapter2's simple name, and a null message is replaced
			// by the literal "null".
			Log.e(FollowerAdapter2.class.getSimpleName(), th.getMessage() == null ? "null" : th.getMessage());
		}
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return titles[position];
	}
	
	@Override
	public String getTitle(int position){
		return titles[position];
	}

	@Override
	public int getCount()
	{
		return titles.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	// 不重用view
	@Override
	public int getItemPosition(Object object)
	{
		// -2 is PagerAdapter.POSITION_NONE. It makes the pager re-instantiate every page on
		// notifyDataSetChanged, and that is what lets instantiateItem re-check the login state.
		return -2;
	}

	/**
	 * Returns the cached view for a page, or null if that position has not been instantiated yet.
	 */
	public View getPageView(int page) {
		return views.get(page);
	}

}
