/*
 * Shows a paged, pull-to-refresh list of a group's members, or its check-in list when the intent's
 * isCheckInList flag is set. doUpdateList fetches one page on a worker thread and passes the raw
 * reply string to a Handler. The Handler parses the reply, replaces or appends rows in the shared
 * listForGroup, and binds the adapter. currentPage only changes after the server answers OK. A
 * long-press menu offers to kick a member, which calls the kick API and then reloads from page 1.
 */
package com.valteno.toys.singsong.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.android.widget.OnRefreshListener;
import com.valteno.android.widget.RefreshListView;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.FollowerAdapter2;
import com.valteno.toys.singsong.NbbBaseActivity;
import com.valteno.toys.singsong.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberListActivity extends NbbBaseActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Self-reference, used as the Context inside anonymous classes.
	 */
	GroupMemberListActivity activity = null;
	RefreshListView lv = null;
	View footerView = null;
	FollowerAdapter2 listAdapter = null;
	
	int currentPage = 1;
	/**
	 * Backs the adapter: each FollowerAdapter2 is built over this same list, so rows are cleared
	 * and added in place rather than the list being replaced.
	 */
	ArrayList<HashMap<String, Object>> listForGroup = new ArrayList<HashMap<String, Object>>();
	String groupid = "";
	boolean isCheckInList = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.page_kgroup_member_list);
		
		if (getIntent() != null)
		{
			// If the extra is absent, groupid becomes null and is passed on as-is to the API
			// calls.
			groupid = getIntent().getStringExtra("groupid");
			isCheckInList = getIntent().getBooleanExtra("isCheckInList", false);
		}

		initListView();
		
		this.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		((TextView) this.findViewById(R.id.title_bar)).setText(R.string.group_member_title);
		
		// Long-pressing a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(lv);
	}

	private static final int ITEM1 = Menu.FIRST;

	private static final int ITEM2 = Menu.FIRST + 1;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		menu.setHeaderTitle(R.string.group_member_admin_menu);
		menu.add(0, ITEM1, 0, R.string.group_member_admin_menu_kickuser);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		// info.position is one ahead of the listForGroup index; for example, menu position 1 reads
		// row 0.
		String targetUserId = listForGroup.get(info.position - 1).get("userId").toString();

		switch (item.getItemId())
		{
		case ITEM1:
			doKickUser(targetUserId);
			break;
		case ITEM2:
			break;
		}
		
		// Returns true for any item, so the selection counts as handled.
		return true;
		
	}

	private void initListView()
	{
		lv = (RefreshListView) findViewById(R.id.group_list);
		lv.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				currentPage = 1;
				doUpdateList(true, currentPage);
			}

		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			}
		});

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This footer is inflated but not attached here. The footer that is actually added to lv
		// is inflated inside the reload handler.
		footerView = inflater.inflate(R.layout.listfooter, null, false);
		footerView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadMoreItems(v);
			}
		});

		currentPage = 1;
		// The first load requests page 1 as a reload, which is what creates listAdapter.
		doUpdateList(true, currentPage);

	}

	/**
	 * Each footer tap asks for the next page and appends it; currentPage moves on when it loads.
	 */
	final void loadMoreItems(View currentView)
	{
		doUpdateList(false, currentPage + 1);
	}

	public void doUpdateList(final boolean isReload, final int page)
	{
		// Each call shows its own progress dialog, which the handler dismisses when the reply
		// arrives.
		final ProgressDialog dialog = new ProgressDialog(activity, R.style.LodingDialog);
		dialog.show();
		dialog.setContentView(R.layout.nbb_progress_dialog);

		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface InterFace, int keyCode, KeyEvent event)
			{
				// Any key cancels the dialog, but the fetch thread keeps running. Returning false
				// lets the key continue to normal handling.
				dialog.cancel();
				return false;
			}
		};
		dialog.setOnKeyListener(keyListener);

		// Created on the calling thread, so handleMessage runs there; the worker below only posts
		// the raw reply.
		final Handler handler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{

				dialog.dismiss();

				Bundle d = msg.getData();
				String dataArray = d.getString("ret");
				// A null reply or any string not starting with "{" skips parsing, but
				// onRefreshComplete at the end still runs.
				if (dataArray != null && dataArray.startsWith("{"))
				{

					try
					{
						JSONObject retJson = new JSONObject(dataArray);

						String code = retJson.getString("code");
						String msginfo = retJson.getString("msg");
						if ("OK".equals(code))
						{
							// Set before the rows are checked, so an OK reply with an empty page
							// still advances the counter. A non-OK reply leaves it unchanged, so
							// the next tap retries the same page.
							currentPage = page;
							Toast.makeText(activity, msginfo, Toast.LENGTH_SHORT).show();
							String data = retJson.getString("data");
							JSONArray dataJson = new JSONArray(data);
							// This local list shadows the field; the field is reached as
							// GroupMemberListActivity.this.listForGroup.
							ArrayList<HashMap<String, Object>> listForGroup = new ArrayList<HashMap<String, Object>>();
							try
							{
								Bundle jsonBundle;
								if (isCheckInList) {
									// Only a reload creates a new adapter over the field list, and
									// its last argument differs between check-in and member mode.
									// Appends keep the existing adapter.
									if (isReload)
										listAdapter = new FollowerAdapter2(activity, GroupMemberListActivity.this.listForGroup, true);
									jsonBundle = DataProcess.checkInUserListJsonToBundle(data);
								}
								else {
									if (isReload)
										listAdapter = new FollowerAdapter2(activity, GroupMemberListActivity.this.listForGroup, false);
									jsonBundle = DataProcess.userListJsonToBundle(data);
								}
								// If the conversion throws, the catch leaves the local list empty,
								// and the size check below then changes nothing.
								listForGroup = DataProcess.userBundleToList(jsonBundle);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

							// An empty page leaves the screen as it was: on reload the old rows
							// stay, and on append nothing is added.
							if (listForGroup.size() > 0)
							{
								if (isReload)
								{
									GroupMemberListActivity.this.listForGroup.clear();
									for (int i = 0; i < listForGroup.size(); i++)
										GroupMemberListActivity.this.listForGroup.add(listForGroup.get(i));
									
									try
									{
										// The footer count check stops a second footer from being
										// added on later refreshes.
										if (lv.getFooterViewsCount() <= 0)
										{
											LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
											View footerView = inflater.inflate(R.layout.listfooter, null, false);
										
											lv.addFooterView(footerView);
											footerView.setOnClickListener(new View.OnClickListener()
											{
												@Override
												public void onClick(View v)
												{
													loadMoreItems(v);
												}
											});
										}
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
									// Binds the adapter created for this reload to the refreshed
									// rows.
									lv.setListAdapter(listAdapter);
								}
								else
								{
									for (int i = 0; i < listForGroup.size(); i++)
										GroupMemberListActivity.this.listForGroup.add(listForGroup.get(i));
									// The append path adds to the shared list and notifies the
									// adapter set by an earlier reload.
									lv.requestLayout();  
									listAdapter.notifyDataSetChanged();
								}
									
							}
						}
						else
						{
							Toast.makeText(activity, msginfo, Toast.LENGTH_LONG).show();
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}

				}

				// Ends the pull-to-refresh indicator whether or not the reply was used.
				lv.onRefreshComplete();
			}
		};
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// Runs off the main thread and picks the check-in or member endpoint by the flag,
				// passing the requested page.
				String dataGroupMember = isCheckInList ?
					ApiRequests.getKgroupCheckinList(activity, groupid, page)
					:	
					ApiRequests.getKgroupMemberList(activity, groupid, page);

				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				// The reply, which may be null, travels under "ret", the key both handlers read.
				bundle.putString("ret", dataGroupMember);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}).start();

	}

	public void doKickUser(final String userId)
	{
		final ProgressDialog dialog = new ProgressDialog(this, R.style.LodingDialog);
		dialog.show();
		dialog.setContentView(R.layout.nbb_progress_dialog);

		final Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				dialog.dismiss();
				Bundle d = msg.getData();
				String dataArray = d.getString("ret");
				if (dataArray != null && dataArray.startsWith("{"))
				{
					try
					{
						JSONObject retJson = new JSONObject(dataArray);

						String msginfo = retJson.getString("msg");
						Toast.makeText(GroupMemberListActivity.this, msginfo, Toast.LENGTH_LONG).show();
						// Any JSON-object reply triggers a reload from page 1, whatever its msg
						// says.
						currentPage = 1;
						doUpdateList(true, currentPage);
					}
					catch (Exception e)
					{

					}
				}
				else
				{
					// A null or non-object reply only shows a fixed error toast, and the list is
					// not reloaded.
					Toast.makeText(GroupMemberListActivity.this, "数据请求错误！", Toast.LENGTH_LONG).show();
				}
			}
		};

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The kick request runs on this worker thread with the application context, and
				// its raw reply is posted back to the handler.
				String dataArray = ApiRequests.kickUserKgroup(getApplicationContext(), groupid, userId);

				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("ret", dataArray);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

		}).start();
	}
}
