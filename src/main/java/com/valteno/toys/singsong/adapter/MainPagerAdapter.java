/*
 * Builds two kinds of ViewPager page: position 0 inflates the group-info layout, and every other
 * position inflates the song-list layout. Each view is cached per position and re-attached on
 * later instantiation. The titles array given to the constructor supplies both the page titles
 * and, through its length, the page count.
 */
package com.valteno.toys.singsong.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.valteno.toys.singsong.R;

import org.taptwo.android.widget.TitleProvider;

public final class MainPagerAdapter extends PagerAdapter implements TitleProvider
{
	private SparseArray<View>       views    = new SparseArray<View>();
	private LayoutInflater          inflater;
	private String[] titles;

	public MainPagerAdapter(Context context, String[] titles)
	{
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.titles = titles;
	}

	@Override
	public Object instantiateItem(View container, final int position)
	{
		View view = views.get(position);
		if (view == null)
		{
			if (position == 0)
				view = inflater.inflate(R.layout.group_info_for_main_interface, null);
			else
				view = inflater.inflate(R.layout.page_song_list, null);
			// Because of this cache, destroyItem only detaches a view. Instantiating the same
			// position again re-adds the same inflated instance along with its state.
			views.put(position, view);
		}

		((ViewPager) container).removeView(view);
		((ViewPager) container).addView(view);
		
		return view;
	}

	// removes the page view from the pager
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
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
		// POSITION_NONE forces re-instantiation on each notifyDataSetChanged. Since views are
		// cached, this re-attaches the existing views rather than creating new ones.
		return -2;
	}

}
