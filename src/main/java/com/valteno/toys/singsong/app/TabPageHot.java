package com.valteno.toys.singsong.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.lee.pullrefresh.ui.j;
import com.valteno.android.widget.RoundProgressBar;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.FollowerAdapter2;
import com.valteno.toys.feed.ItemEventCallback;
import com.valteno.toys.feed.ItemHolder;
import com.valteno.toys.feed.JokeSimpleAdapter;
import com.valteno.toys.singsong.CommentViewActivity;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.UserProfileActivity;
import com.valteno.toys.singsong.adapter.KGroupPagerAdapter;
import com.valteno.toys.util.AudioController;
import com.valteno.toys.util.DesCipher2;
import com.valteno.toys.util.DialogUtils;
import com.valteno.toys.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import net.neevek.lib.android.paginize.PageActivity;
import net.neevek.lib.android.paginize.annotation.PageLayout;

import org.json.JSONObject;
import org.taptwo.android.widget.TitleFlowIndicator;

// page XML will be associated with this page
@PageLayout(R.layout.page_hot)
public class TabPageHot extends FlipPageAbs implements ItemEventCallback {

	int currentPageOfRecnt = 1;
	private int[] mPageOfTab = new int[] { 1, 1, 1, 1 };
	private ViewPager mViewFlow;
	private View mListFooterView = null;
	private SparseArray<FlipPageParameter> mViewParameters = new SparseArray<FlipPageParameter>();

	/*
	 * handler of task, message are sent from *this handler to UI thread
	 */
	final Handler taskHandler = new Handler() {
		public void handleMessage(Message msg) {
			// arg2 is set to 1 only for reloads, so it decides whether the list is replaced or
			// appended to.
			processMessage(msg, msg.arg2 == 1 ? true : false);
		}
	}; // end of handler

	private View mMainContainer;

	public TabPageHot(PageActivity activity) {
		super(activity);
		initViewFlow();
	}

	@Override
	public void onSet(Object info) {
		View bar = mContext.findViewById(R.id.top_title_bar);
		if (bar.getVisibility() != View.VISIBLE) {
			bar.setVisibility(View.VISIBLE);
		}
		FlipPageParameter cur = getCurrentViewParameter();
		int curBindId = mViewFlow.getCurrentItem();

		// When the current tab has no rows yet, the indicator is switched to it, which triggers
		// initCurListView through the switch listener.
		if (cur.mListData.size() <= 0) {
			final TitleFlowIndicator titleIndicator = (TitleFlowIndicator) findViewById(R.id.hot_viewflowindic);
			titleIndicator.a(curBindId);
		}
		// Tabs 2 and 3 are the user rankings and use a white background; the song tabs use a grey
		// one. initCurListView uses the same rule.
		if (curBindId == 2 || curBindId == 3) {
			mMainContainer.setBackgroundColor(Color.WHITE);
		} else {
			mMainContainer.setBackgroundColor(0xffe4e4e4);
		}
	}

	private void initViewFlow() {
		mMainContainer = mContext.findViewById(R.id.layout_container);

		// INIT the viewFlow
		String[] strings = new String[4];
		strings[0] = mContext.getString(R.string.sorting_for_hot_song);
		strings[1] = mContext.getString(R.string.sorting_for_hot_newbie);
		strings[2] = mContext.getString(R.string.top_user_by_fortune);
		strings[3] = mContext.getString(R.string.top_user_by_charm);
		mViewFlow = (ViewPager) findViewById(R.id.hot_viewflow);
		KGroupPagerAdapter pages = new KGroupPagerAdapter(mContext, strings);
		mViewFlow.setAdapter(pages);
		mViewFlow.setCurrentItem(0);

		final TitleFlowIndicator titleIndicator = (TitleFlowIndicator) findViewById(R.id.hot_viewflowindic);
		titleIndicator.a(mViewFlow);
		titleIndicator.a(pages);
		titleIndicator.a(new org.taptwo.android.widget.b() {
			public void onSwitched(View tab, int id) {
				initCurListView(id);
			}

		});
	}

	/*
	 * this function initializes the pullToRefreshList view of the current
	 * page, should be called when the current page's view has been created
	 */

	final void initCurListView(int curId) {
		final PullToRefreshListView list = getCurrentListView();
		// Kept with the tab's data, so the loader does not set the list up again off the UI thread.
		getCurrentViewParameter().mPullRefreshListView = list;

		if (mMainContainer == null)
			mMainContainer = mContext.findViewById(R.id.layout_container);
		int btnId = mViewFlow.getCurrentItem();
		if (btnId == 2 || btnId == 3) {
			mMainContainer.setBackgroundColor(Color.WHITE);
		} else {
			mMainContainer.setBackgroundColor(0xffe4e4e4);
		}

		list.a();
		list.a(true);
		list.a(new j<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				doUpdateStoryList(true, -1,null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				doUpdateStoryList(false, -1,null); // load more items
			}
		});

		taskHandler.post(new Runnable() {
			@Override
			public void run() {
				((TextView) list.f().findViewById(R.id.profile_my_zone)).setText(SingSongMainActivity.activity.getWorldName());
			}
		});
		// When a tab has no rows, the list starts refreshing so the first page loads.
		if (getCurrentViewParameter().mListData.size() <= 0) {
			list.h();
		}
		// admins get a context menu on the song lists
		if (SingSongMainActivity.activity.isAdmin()) {
			// Only sorting methods 0 and 10 are song lists; 10 is greater than 1, so the newbie
			// tab gets no context menu.
			if (getCurrentSortingMethod() <= 1)
				SingSongMainActivity.activity.lvAddContextMenu((ListView) list.e());
		}
	}

	final int getCurrentSortingMethod() {
		int pn = mViewFlow.getCurrentItem();
		return getSortMethodBySecondTabId(pn);
	}

	@Override
	public FlipPageParameter getCurrentViewParameter() {

		// Parameters are created lazily and kept per tab index, so each tab keeps its own rows and
		// adapter.
		int pn = mViewFlow.getCurrentItem();
		FlipPageParameter parameter = mViewParameters.get(pn);
		if (parameter == null) {
			parameter = new FlipPageParameter();
			mViewParameters.put(pn, parameter);
		}
		return parameter;
	}

	final PullToRefreshListView getCurrentListView() {
		// the current second tab button's id
		int curBtnId = mViewFlow.getCurrentItem();

		KGroupPagerAdapter pages = (KGroupPagerAdapter) mViewFlow.getAdapter();

		// get list of this page, if the view of the page is null, then call
		// instantiateItem on the adapter to re-generate this tab's view.
		View pageView = pages.getPageView(curBtnId);
		// The pager may not have built this page yet, or may have dropped it, so the view is
		// rebuilt on demand.
		if (pageView == null) {
			pageView = (View) mViewFlow.getAdapter().instantiateItem(mViewFlow, curBtnId);
		}
		return (PullToRefreshListView) pageView.findViewById(R.id.song_list);
	}

	/*
	 * convert tab id to sorting method.
	 */
	private int getSortMethodBySecondTabId(int btnId) {

		// Tab index maps to the server sorting method: 0 to 0, 1 to 10, 2 to 6, 3 to 7. Unknown
		// indexes fall back to 0.
		int sm = 0;
		switch (btnId) {
		case 0:
			sm = 0;
			break;
		case 1:
			sm = 10;
			break;
		case 2:
			sm = 6; // Top users by fortune
			break;
		case 3:
			sm = 7; // top users by charm
			break;
		default:
			sm = 0;
		}
		return sm;
	}

	/*
	 * reloads the current list from the first page.
	 */

	private void reloadCurListContent() {
		doUpdateStoryList(true, -1,null);
	}

	/*
	 * loads the next page into the current list.
	 * 
	 * @param view
	 */

	private void loadMoreItems(View view) {
		doUpdateStoryList(false, -1,null);
	}

	/*
	 * Loads the data of the current page on a background thread. When isReload
	 * is true the current data is replaced, otherwise the next page is
	 * appended to the list.
	 */
	public void doUpdateStoryList(final boolean isReload, final int userId, final String deviceId) {

		if (isReload) {
			// Make sure any existing playing audio file should be stopped when we click menu
			SingSongMainActivity.activity.stop();
		}
		
		final Runnable downloadAndLoadTask = new Runnable() {

			@Override
			public void run() {
				// create the message object
				Message msg = taskHandler.obtainMessage();
				// The page number is worked out on the background thread from the current tab's
				// counter, which the UI thread only advances after a page has loaded. Two load-more
				// requests fired before the first result arrives both ask for the same next page.
				int tabId = mViewFlow.getCurrentItem();
				int pageId = mPageOfTab[tabId]; // get current page
				if (!isReload)
					pageId++;
				else
					pageId = 1;

				FlipPageParameter curData = getCurrentViewParameter();
				curData.mSortingMethod = getCurrentSortingMethod();
				// initCurListView, which starts a tab's first load, has stored the tab's list view on
				// the UI thread by now; a list is fetched and wired here only if none was stored.
				if (curData.mPullRefreshListView == null) {
					curData.mPullRefreshListView = getCurrentListView();
					initCurListView(0);
				}
				msg.obj = curData;
				msg.arg1 = tabId;
				msg.arg2 = 0;
				if (isReload)
					msg.arg2 = 1;

				// Page size is fixed at 25 here; the result handlers treat a page of 25 or more
				// items as "more may follow", so the two numbers must change together.
				updateStoryListAutomicly(isReload, pageId, 25, msg, userId, deviceId);
				taskHandler.sendMessage(msg);
			}

		};

		// run the download task on a new thread after a short delay
		taskHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new Thread(downloadAndLoadTask).start();
			}
		}, 200);
	} // end of doUpdateStoryList
	
	/**
	 * Handles the result of a list download on the UI thread.
	 * 
	 * @param msg
	 * @param bReplaceAll whether the current list data is replaced
	 */
	final void processMessage(Message msg, boolean bReplaceAll) {

		FlipPageParameter curData = (FlipPageParameter) msg.obj;

		// Result codes come from updateStoryListAutomicly: 1 means data is in the bundle, 2 means
		// the server answered "0", -1 means an empty reply, -3 means the server sent an error
		// text, and anything else counts as a failure. A reply that matches no branch leaves what
		// at 0.
		if (msg.what == 1) {
			// Methods 6 and 7 are the user ranking tabs and carry user rows; every other method
			// carries song rows.
			if (curData.mSortingMethod == 7 || curData.mSortingMethod==6) {
				processUserListMessage(msg, bReplaceAll);
			} else {
				processSongListMessage(msg, bReplaceAll);
			}
		} else if (msg.what == 2) {
			if ( curData.mSortingMethod == 4)
				Toast.makeText(mContext, R.string.toast_upload_no_follower, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(mContext, R.string.toast_upload_no_more_jokes, Toast.LENGTH_SHORT).show();
			curData.mPullRefreshListView.b(false);
		} else if (msg.what == -1){
			// Sorting method 4 is never produced by getSortMethodBySecondTabId, so on this page
			// the else branch is the one reached.
			if (curData.mSortingMethod == 4 && currentPageOfRecnt ==1 ) {
				DialogUtils.showMessageDialog(mContext, (String) mContext.getText(R.string.action_about), (String) mContext
						.getText(R.string.please_follow_more));

			} else 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(SingSongMainActivity.activity.getText(R.string.dialog_user_no_songs_in_this_world));
				builder.setIcon(R.drawable.icon);
				builder.setMessage(SingSongMainActivity.activity.getText(R.string.dialog_user_no_songs_in_this_world_message));

				builder.setPositiveButton(SingSongMainActivity.activity.getText(R.string.dialog_user_no_songs_in_this_world_know),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// close the dialog
								dialog.cancel();
							}
						});
				builder.show();
			} 
		} else if (msg.what == -3) {
			// The localized failure text is the fallback, and the server's "msg" replaces it when
			// the bundle holds one.
			String sMessage = (String) mContext.getResources().getText(R.string.toast_upload_data_fail);
			try {
				Bundle b = msg.getData();
				sMessage = b.getString("msg");	
			} catch (Exception ee) {}
			Toast.makeText(mContext, sMessage, Toast.LENGTH_SHORT).show();
		}

		else {
			Toast.makeText(mContext, R.string.toast_upload_data_fail, Toast.LENGTH_SHORT).show();
		}
		// Both calls run on every result code, so the pull-down and pull-up indicators are always
		// reset after a load.
		curData.mPullRefreshListView.c();
		curData.mPullRefreshListView.d();

	}
	private void processSongListMessage(Message msg, boolean bReplaceAll) {
		FlipPageParameter curData = (FlipPageParameter) msg.obj;
		// Process the data after we get message
		Bundle b = msg.getData();

		// If the bundle is not null, then populate the data
		if (b != null) {
			// Begin to transfer the data from json to data list
			ArrayList<HashMap<String, Object>> addsInfo = DataProcess.jokeBundleToList(b);
			if (addsInfo.size() > 0) { // query succeeded
				ListView list = (ListView) curData.mPullRefreshListView.e();
				if (bReplaceAll) {
					curData.mListData.clear();
					for (int t = 0; t < addsInfo.size(); t++) {
						curData.mListData.add(addsInfo.get(t));
					}
					try {
						// The footer is added only once. On later reloads the footer count is
						// already above zero, so it is not added again.
						if (list.getFooterViewsCount() <= 0)
							list.addFooterView(mListFooterView);
					} catch (Exception ee) {
						ee.printStackTrace();
					}
					curData.mDataAdapter = new JokeSimpleAdapter(mContext, curData.mListData, "TalkJokesCN");
					((JokeSimpleAdapter) curData.mDataAdapter).setListener(this);
					list.setAdapter(curData.mDataAdapter);
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							doJokeItemClicked(view);
						}
					});
					curData.mDataAdapter.notifyDataSetChanged();
				} else {
					JokeSimpleAdapter adapter = (JokeSimpleAdapter) curData.mDataAdapter;
					// Appending goes into the adapter's own item list so that notifyDataSetChanged
					// sees the new rows. The page data is pointed at that same list.
					curData.mListData = adapter.getItems();
					for (int t = 0; t < addsInfo.size(); t++) {
						curData.mListData.add(addsInfo.get(t));
					}
					adapter.notifyDataSetChanged();
				}
				// The page counter is kept per tab, so switching tabs and then loading more
				// continues from that tab's own page count.
				if (!bReplaceAll) {
					currentPageOfRecnt = mPageOfTab[msg.arg1] + 1;
				} else
					currentPageOfRecnt = 1;
				mPageOfTab[msg.arg1] = currentPageOfRecnt;
				// Fewer than 25 items means the last page was reached, so pull-up loading is
				// turned off. For example, 25 items keeps it on and 24 turns it off.
				if (addsInfo.size() >= 25)
					curData.mPullRefreshListView.b(true);
				else
					curData.mPullRefreshListView.b(false);

			} else { // empty result
				// An empty page turns off loading more. The counter and the existing rows are left
				// unchanged.
				curData.mPullRefreshListView.b(false);
				if (curData.mSortingMethod == 4 && currentPageOfRecnt == 1) {
					DialogUtils.showMessageDialog(mContext, (String) mContext.getText(R.string.action_about), (String) mContext
							.getText(R.string.please_follow_more));
				}
			}
			setLastUpdateTime(curData.mPullRefreshListView);
		}
	}
	
	private void processUserListMessage(Message msg, boolean bReplaceAll) {
		final FlipPageParameter curData = (FlipPageParameter) msg.obj;
		// Process the data after we get message
		Bundle b = msg.getData();

		// If the bundle is not null, then populate the data
		if (b != null) {
			// Begin to transfer the data from json to data list
			ArrayList<HashMap<String, Object>> addsInfo = DataProcess.userBundleToList(b);
			if (addsInfo.size() > 0) { // query succeeded
				ListView list = (ListView) curData.mPullRefreshListView.e();
				if (bReplaceAll) {
					curData.mListData.clear();
					for (int t = 0; t < addsInfo.size(); t++) {
						curData.mListData.add(addsInfo.get(t));
					}
					curData.mDataAdapter = new FollowerAdapter2(mContext, curData.mListData, 4, null);
					list.setAdapter(curData.mDataAdapter);
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 					Intent intent = new Intent(mContext, UserProfileActivity.class);
		 					HashMap item = (HashMap) ((FollowerAdapter2)curData.mDataAdapter).getItems().get(position);
		 					Log.v("LIST",""+((FollowerAdapter2)curData.mDataAdapter));
		 					Log.v("USEr","U"+item);

							// The ranking rows must hold a numeric "userId"; a missing or
							// non-numeric value throws inside the click handler.
							intent.putExtra("userId", Integer.parseInt(item.get("userId").toString()));
							
							mContext.startActivity(intent);
						}
					});
					
					curData.mDataAdapter.notifyDataSetChanged();
				} else {
					FollowerAdapter2 adapter = (FollowerAdapter2) curData.mDataAdapter;
					curData.mListData = adapter.getItems();
					for (int t = 0; t < addsInfo.size(); t++) {
						curData.mListData.add(addsInfo.get(t));
					}
					adapter.notifyDataSetChanged();
				}
				if (!bReplaceAll) {
					currentPageOfRecnt = mPageOfTab[msg.arg1] + 1;
				} else
					currentPageOfRecnt = 1;
				mPageOfTab[msg.arg1] = currentPageOfRecnt;
				if (addsInfo.size() >= 25)
					curData.mPullRefreshListView.b(true);
				else
					curData.mPullRefreshListView.b(false);

			} else { // empty result
				curData.mPullRefreshListView.b(false);
			}
			setLastUpdateTime(curData.mPullRefreshListView);
		}
	}

	/*
	 * downloads one page of the list and stores the result in the message
	 */
	protected void updateStoryListAutomicly(boolean bReplaceAll, int pageId, int perPage, Message msg, int uidIndicate,
			String deviceID) {
		String sJsonStoryList=null;
		int method = 0;
		method = ((FlipPageParameter)msg.obj).mSortingMethod;
		// For method 4 the caller's userId is replaced with the signed-in user's id.
		if (method == 4)
			uidIndicate = SingSongMainActivity.activity.getUserId();

		if (method == 6 ||method == 7) { // TopUsers by fortune/charm
			sJsonStoryList = ApiRequests.getUserRankList(mContext, UserSession.getUserId(mContext), pageId, perPage,
					method);
			// A reply shorter than two characters counts as empty. A reply that is not null and
			// does not start with "{" and is not "0" matches no branch and leaves what at 0.
			if (sJsonStoryList != null && sJsonStoryList.length() < 2) {
				if (msg != null)
					msg.what = -1;
			} else if (sJsonStoryList != null && sJsonStoryList.startsWith("{")) {
				try {
					JSONObject root = new JSONObject(sJsonStoryList);
					if (root.getString("code").equals("OK")) {
						Bundle b = DataProcess.userListJsonToBundle(root.getString("msg"));
						msg.setData(b);
						// msg has already been dereferenced by this point, so this null check
						// never fails.
						if (msg != null)
							msg.what = 1;
					} else {
						if (msg != null){
							msg.what = -3;
							Bundle b=new Bundle();
							b.putString("msg", root.getString("msg"));
							Log.v("PUT",root.getString("msg"));
							msg.setData(b);
						}
					}
				} catch (Exception ee) {
					ee.printStackTrace();
					if (msg != null)
						msg.what = 0;
				}
			} else if ("0".equals(sJsonStoryList)) {
				msg.what = 2;
			}
		} else {
			sJsonStoryList = ApiRequests.getHotJokeList(mContext, perPage, pageId,
					uidIndicate, method);
			
			// Song lists come back as a JSON array, so only "[" replies are parsed, and "[]"
			// counts as empty.
			if (sJsonStoryList != null && sJsonStoryList.equals("[]")) {
				if (msg != null)
					msg.what = -1;
			} else if (sJsonStoryList != null && sJsonStoryList.startsWith("[")) {
				try {
					Bundle b = DataProcess.jokeListJsonToBundle(sJsonStoryList);
					msg.setData(b);
					if (msg != null)
						msg.what = 1;
				} catch (Exception ee) {
					ee.printStackTrace();
					if (msg != null)
						msg.what = 0;
				}
			} else if ("0".equals(sJsonStoryList)) {
				msg.what = 2;
			}
		}
	}

	public void doJokeItemClicked(View view) {
		ItemHolder holder = (ItemHolder) view.getTag();
		AudioController mAudioController = AudioController.getInstance();
		mAudioController.resetViews();
		Intent intent = new Intent(mContext, CommentViewActivity.class);
		intent.putExtra("url", "http://weibo.cn");
		intent.putExtra("userId", holder.recordId);
		intent.putExtra("nickName", holder.nickNameView.getText());
		intent.putExtra("remarkName", holder.nickNameView.getText());
		intent.putExtra("createTime", holder.contentView.getText());
		intent.putExtra("jokeName", holder.floorView.getText());
		intent.putExtra("timeLength", holder.dateView.getText());
		intent.putExtra("commentCount", holder.replyCountView.getText());
		intent.putExtra("praiseCount", holder.vipView.getText());
		intent.putExtra("listenCount", holder.nickName);
		intent.putExtra("favCount", holder.favCount);
		intent.putExtra("isDonate", holder.statusCode);
		intent.putExtra("vip", holder.replyTotal);
		intent.putExtra("vipInfo", holder.intro);
		intent.putExtra("payed", holder.likeTotal);
		// The joke id and file url are read from tags on the play icon, not from the list data.
		intent.putExtra("jokeId", (String) holder.pictureView.getTag(R.id.keyJokeId));
		intent.putExtra("fileUrl", (String) holder.pictureView.getTag(R.id.keyJokeUrl));

		intent.putExtra("shareLink", holder.mediaUrl);
		intent.putExtra("level", holder.pageIndex);
		intent.putExtra("color", holder.pageSize);
		intent.putExtra("userIcon", holder.title);
		intent.putExtra("userSex", holder.sortMode);
		intent.putExtra("world", holder.gender);
		intent.putExtra("authorWorld", holder.sexFlag);
		intent.putExtra("xfqCount", holder.vipLevel);
		intent.putExtra("xfqStatus", holder.payedFlag);
		intent.putExtra("lastXfqUsers", holder.urlArray);
		intent.putExtra("jkxhCount", holder.levelValue);
		intent.putExtra("lastGiftUsers", holder.idArray);
		intent.putExtra("isUserBanned", holder.colorIndex);
		intent.putExtra("banTimes", holder.downloadState);
		
		// Request code 80 identifies this detail screen in the activity's result handling.
		SingSongMainActivity.activity.startActivityForResult(intent, 80);
	}

	public void clickProfileIconAtPosition(int position, View view) {
		try {
			// Any failure, such as an index out of range or a non-numeric id, is caught and only
			// printed.
			HashMap<String, Object> item = getCurrentViewParameter().mListData.get(position);
			Object id = item.get("userId");
			if (id != null && !id.toString().equals("")) {
				int userId = Integer.parseInt(id.toString());
				Intent intent = new Intent(mContext, UserProfileActivity.class);
				intent.putExtra("userId", userId);
				mContext.startActivity(intent);
			} else {
				Toast.makeText(mContext,
						mContext.getText(R.string.toast_for_user_not_reg), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	public void clickPlayButtonAtPosition(int position, View view) {
		FlipPageParameter curData = getCurrentViewParameter();
		HashMap<String, Object> item = curData.mListData.get(position);

		// The stored "fileUrl" is encrypted and is decrypted before use.
		String fileUrl = DesCipher2.decrypt((String) item.get("fileUrl"));
		String jokeId = (String) item.get("jokeId");
		RoundProgressBar jokeProgress = (RoundProgressBar) ((ItemHolder) view.getTag()).donateIconView;
		ImageView jokePlayPause = ((ItemHolder) view.getTag()).pictureView;
		ImageView jokeDownloading = (ImageView) view.findViewById(R.id.joke_downloading_indicator);
		AudioController audioController = AudioController.getInstance();
		boolean doPlayOrResume = true;
		// When audio is playing, it is always stopped first. Clicking the item that is already
		// playing only stops it; clicking another item then starts that one.
		if (audioController.isPlaying()) {
			// clicking the joke that is playing only stops it
			if (audioController.isSameUrl(fileUrl)) {
				doPlayOrResume = false;
			}
			audioController.stop2();
			if (!doPlayOrResume)
				return;
		}
		audioController.addScore(jokeId, mContext);
		audioController.play(mContext, view, fileUrl, jokeProgress,
				jokePlayPause, jokeDownloading);
	}

	@Override
	public void onPlayClick(int position, View view) {
		clickPlayButtonAtPosition(position, view);
	}

	@Override
	public void onProfileClick(int position, View view) {
		clickProfileIconAtPosition(position, view);
	}
}
