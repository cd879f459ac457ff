/*
 * Lists groups page by page in a RefreshListView. onCreate loads page 1 and attaches
 * GroupListRefreshListener, GroupListItemClickListener and a footer with
 * GroupListLoadMoreListener. Each loadGroups call shows a new progress dialog and runs
 * GroupListFetchTask on a worker thread with a GroupListLoadHandler. pageIndex holds the last page
 * loaded, and resetPageIndex sets it back to 1.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.valteno.android.widget.RefreshListView;
import com.valteno.toys.feed.GroupListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupListView extends NbbBaseActivity implements AdapterView.OnItemClickListener {
	GroupListView activity = null;
	RefreshListView refreshList = null;
	View footerView = null;
	GroupListAdapter groupAdapter = null;
	/**
	 * Last page shown, starting at 1. loadNextPage asks for the page after it.
	 */
	int pageIndex = 1;
	ArrayList<HashMap<String,Object>> groupList = null;

	/**
	 * After this, the next loadNextPage asks for page 2.
	 */
	static void resetPageIndex(GroupListView view){
		view.pageIndex = 1;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    activity = this;
	    setContentView(R.layout.group_list);
	    
	    refreshList = (RefreshListView)this.findViewById(R.id.group_list);
	    refreshList.setOnRefreshListener(new GroupListRefreshListener(this));
	    refreshList.setOnItemClickListener(new GroupListItemClickListener(this));
	    footerView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.listfooter, null,false);
	    footerView.setOnClickListener(new GroupListLoadMoreListener(this));
	    pageIndex = 1;
	    // The first load is a refresh of page 1.
	    loadGroups(true,this.pageIndex);
	    //set click event:
		findViewById(R.id.back_button).setOnClickListener(new GroupListCloseListener(this));
	  }

	/**
	 * With pageIndex 3, this requests page 4 as a non-refresh load.
	 */
	static void loadNextPage(GroupListView view){
		// The index moves on when the page has loaded (GroupListLoadHandler), so a failed page is
		// asked for again.
		view.loadGroups(false, view.pageIndex + 1);
	}
	
	/**
	 * isRefresh goes only to the handler, and the task gets only the page number.
	 */
	public final void loadGroups(boolean isRefresh,int targetPageIndex){
		// Shown before its layout is set, because a ProgressDialog installs its own content on
		// first show.
		ProgressDialog progressDialog = new ProgressDialog(activity,R.style.LodingDialog);
		progressDialog.show();
		progressDialog.setContentView(R.layout.nbb_progress_dialog);
		progressDialog.setOnKeyListener(new GroupListCancelKeyListener(this, progressDialog));
        GroupListLoadHandler handler = new GroupListLoadHandler(this,progressDialog,isRefresh);    
         // The fetch runs off the main thread.
         Thread thread = new Thread(new GroupListFetchTask(this,targetPageIndex,handler));     
         thread.start();
		
	}
	
	
}
