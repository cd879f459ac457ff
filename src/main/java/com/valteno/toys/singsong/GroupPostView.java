/*
 * Shows group posts in a RefreshListView. onCreate wires the back button, the refresh and item
 * listeners and a footer. It then puts five empty maps into a CommentAdapter and ends the refresh
 * state at once, because no posts are fetched.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.valteno.android.widget.RefreshListView;
import com.valteno.toys.feed.CommentAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupPostView extends NbbBaseActivity implements AdapterView.OnItemClickListener   {
	GroupPostView activity = null;
	private RefreshListView commentList = null;
	
	View footerView = null;
	CommentAdapter postAdapter = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    activity = this;
	    setContentView(R.layout.group_post_view);
		//set click event:
		findViewById(R.id.back_button).setOnClickListener(new GroupPostCloseListener(this));
	    commentList = (RefreshListView)this.findViewById(R.id.comment_list);
	    
	    commentList.setOnRefreshListener(new GroupPostRefreshListener(this));
	    commentList.setOnItemClickListener(new GroupPostItemClickListener(this));
	    
	    footerView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.listfooter, null,false);
	    footerView.setOnClickListener(new GroupPostRefreshClickListener(this));
	    // Built over a new empty list, with 0 passed as the third argument.
	    this.postAdapter = new CommentAdapter(activity, new ArrayList<HashMap<String,Object>>(),0);
	    // Rows are added directly to the list that getItems returns, before the adapter is
	    // attached.
	    ArrayList<HashMap<String,Object>> list = this.postAdapter.getItems();
	    list.add(new HashMap<String, Object>());
	    list.add(new HashMap<String, Object>());
	    list.add(new HashMap<String, Object>());
	    list.add(new HashMap<String, Object>());
	    list.add(new HashMap<String, Object>());
	    // Attached only after the five maps are in, so the first draw already sees them.
	    commentList.setListAdapter(this.postAdapter);
	    // Ends the refresh state right away, since nothing is loading.
	    commentList.onRefreshComplete();
	  }	
	

	
	
	/**
	 * Posts have no server call yet, so there is nothing to reload (as in GroupPostRefreshListener).
	 */
	static void refreshPosts() {
	}
}
