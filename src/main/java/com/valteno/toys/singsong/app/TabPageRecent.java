/*
 * Hosts three swipeable list tabs (by time, by followers, by group), which map to sorting methods
 * 0, 4 and 8, and keeps one FlipPageParameter per tab holding its list view, rows and adapter. A
 * pull gesture calls doUpdateStoryList, which waits 200 ms on taskHandler and then starts a worker
 * thread. The worker fetches one page through updateStoryListAutomicly, which records a result
 * code and a data bundle on a Message, and sends that Message back to taskHandler. On the
 * handler's thread, processMessage picks one of three process*Message methods by code and sorting
 * method; each replaces or extends the tab's rows, moves the per-method page counter and sets
 * whether more can load. Taps on rows go by view tag to detail screens or to the audio player.
 */
package com.valteno.toys.singsong.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.valteno.toys.feed.FollowPicsViewHolder;
import com.valteno.toys.feed.FollowerAdapter2;
import com.valteno.toys.feed.GroupListAdapter;
import com.valteno.toys.feed.GroupViewHolder;
import com.valteno.toys.feed.JokeListAdapter;
import com.valteno.toys.feed.ProfileActionListener;
import com.valteno.toys.feed.ProfileState;
import com.valteno.toys.feed.RankRow;
import com.valteno.toys.singsong.CommentViewActivity;
import com.valteno.toys.singsong.GroupCreateView;
import com.valteno.toys.singsong.GroupInfoActivity;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.UserPhotosActivity;
import com.valteno.toys.singsong.UserProfileActivity;
import com.valteno.toys.singsong.adapter.KGroupPagerAdapter;
import com.valteno.toys.singsong.ui.AlertDialogBuilder;
import com.valteno.toys.util.AudioController;
import com.valteno.toys.util.DesCipher2;
import com.valteno.toys.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import net.neevek.lib.android.paginize.PageActivity;
import net.neevek.lib.android.paginize.annotation.PageLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.taptwo.android.widget.TitleFlowIndicator;
import org.taptwo.android.widget.b;

@PageLayout(R.layout.page_recent)
public class TabPageRecent extends FlipPageAbs {

	/**
	 * Pager holding the three tab pages; its current item is the key for both the tab's parameters
	 * and its sorting method.
	 */
	private ViewPager mViewFlow;
	/**
	 * Title strip bound to the pager; its switch callback wires the chosen tab's list through
	 * initCurListView.
	 */
	private TitleFlowIndicator titleIndicator;
	/**
	 * Page number last written by whichever tab's reply was processed last, so it is shared across
	 * tabs; processMessage reads it to decide whether the follow-more toast applies.
	 */
	int currentPageOfRecnt = 1;
	/**
	 * Last loaded page for each sorting method; getPageOf treats a method with no entry as page 1.
	 */
	private SparseArray<Integer> mPagesOfRecnt = new SparseArray<Integer>();
	/**
	 * Per-tab state keyed by pager position, filled lazily by getCurrentViewParameter.
	 */
	private SparseArray<FlipPageParameter> mViewParameters = new SparseArray<FlipPageParameter>();

	int mLastY = 0;
	long mLastTime = 0;

	public TabPageRecent(PageActivity ctx) {
		super(ctx);

		initViewFlow();
	}

	/**
	 * Title order fixes the tab positions 0, 1, 2, which getSortMethodBySecondTabId turns into
	 * sorting methods 0, 4, 8, so reordering the titles changes the request each tab sends.
	 */
	private void initViewFlow() {

		String[] mAllTitles = { mContext.getString(R.string.sorting_by_time),
				mContext.getString(R.string.sorting_by_followers),
				mContext.getString(R.string.sorting_by_kgroup) };

		mViewFlow = (ViewPager) findViewById(R.id.recent_viewflow);
		KGroupPagerAdapter pagerAdapter = new KGroupPagerAdapter(mContext,
				mAllTitles);

		mViewFlow.setAdapter(pagerAdapter);
		mViewFlow.setCurrentItem(0);

		titleIndicator = (TitleFlowIndicator) findViewById(R.id.recent_viewflowindic);
		titleIndicator.a(pagerAdapter);
		titleIndicator.a(mViewFlow);
		// The id delivered on a switch is the tab position, which initCurListView uses only for
		// its group-tab check.
		titleIndicator.a(new b() {
			@Override
			public void onSwitched(View view, int id) {
				initCurListView(id);
			}
		});
		// Puts the indicator on position 0, matching the pager's initial item set above.
		titleIndicator.a(0);
	}

	@Override
	public void onSet(Object obj) {
		// Shows the activity's top title bar when this page is set, and does nothing if the bar is
		// not in the layout.
		View mTopTitleBar = mContext.findViewById(R.id.top_title_bar);
		if (mTopTitleBar != null) {
			if (mTopTitleBar.getVisibility() != View.VISIBLE)
				mTopTitleBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Wires the current tab's list: stores it in that tab's parameters, installs the pull
	 * handlers, puts the world name into the list's profile view, and for the group tab hooks up
	 * the create button. The list and parameters always come from the pager's current item; the id
	 * only selects the group-tab branch.
	 */
	final void initCurListView(int id) {
		final FlipPageParameter viewParam = getCurrentViewParameter();

		final PullToRefreshListView mPullListView = getCurrentListView();
		// Kept with the tab's data, so the loader does not set the list up again off the UI thread.
		viewParam.mPullRefreshListView = mPullListView;
		mPullListView.a();

		mPullListView.a(false);
		mPullListView
				.a(new j<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						reloadCurListContent();
					}

					// Example: 50 loaded rows give 50 % 25 == 0, so page 3 is requested; 37 rows
					// leave 12, so loading stops. An empty list also gives 0 and is allowed to
					// load.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// a full last page means there may be more to load
						if (viewParam.mListData.size() % 25 == 0) {
							mPullListView.a(true);
							loadMoreItems(refreshView);
						} else
							mPullListView.a(false);
					}
				});

		// Posted rather than run inline, so the profile text is set later on taskHandler's thread.
		taskHandler.post(new Runnable() {
			public void run() {
				TextView myzoneProfile = (TextView) mPullListView
						.f()
						.findViewById(R.id.profile_my_zone);
				myzoneProfile.setText(SingSongMainActivity.activity
						.getWorldName());
			}
		});
		// Runs only for a tab whose row list is empty, so switching back to a tab that already has
		// rows skips this call.
		if (viewParam.mListData.size() <= 0)
			mPullListView.h();
		// Only admins get the context menu, and only while the shown tab uses sorting method 0.
		if (SingSongMainActivity.activity.isAdmin()
				&& getCurrentSortingMethod() == 0) {
			SingSongMainActivity.activity
					.lvAddContextMenu((ListView) mPullListView
							.e());
		}

		// create group for kgroup tab
		int sortingMethod = getSortMethodBySecondTabId(id);
		// Only the group tab has a create button; if its page view or button is not there, nothing
		// is wired.
		if (sortingMethod == 8) {
			int titlePos = this.mViewFlow.getCurrentItem();
			KGroupPagerAdapter adapter = (KGroupPagerAdapter) mViewFlow.getAdapter();
			View v = adapter.getPageView(titlePos);
			if (v != null) {
				View btn = v.findViewById(R.id.create_kgroup);
				if (btn != null) {
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// A missing or non-positive stored userId leaves "-1", which the next
							// branch treats as not logged in.
							SharedPreferences settings = mContext
									.getSharedPreferences("loginUser",
											mContext.MODE_PRIVATE);
							String originUserId = "-1";
							if (settings != null) {
								int userId = settings.getInt("userId", -1);
								userId = settings.getInt("userId", -1);
								if (userId > 0)
									originUserId = userId + "";
							}

							// No logged-in user: shows a one-button dialog and stops without
							// opening the create screen.
							if (originUserId.equals("-1")) {
								AlertDialogBuilder adb = new AlertDialogBuilder(
										mContext);
								adb.setTitle(R.string.dialog_title_1);
								adb.setMessage(
										"请登录后创建家族！").setPositiveButton("了解",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();
											}
										});
								adb.create().show();
							} else {
								// A missing level reads as -1 and falls below the threshold; level
								// 15 and above opens GroupCreateView.
								int level = settings.getInt("level", -1);
								if (level < 15) {
									AlertDialogBuilder adb = new AlertDialogBuilder(
											mContext);
									adb.setTitle(R.string.dialog_title_1);
									adb.setMessage("赶紧升级哈，到了15级就可以创建家族了")
											.setPositiveButton(
													"了解",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
															dialog.dismiss();
														}
													});
									adb.create().show();
								} else {
									Intent intent = new Intent(mContext,
											GroupCreateView.class);
									mContext.startActivity(intent);
								}
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Reports the scroll as not consumed.
	 */
	@Override
	public boolean onListViewScroll(MotionEvent downEvent,
			MotionEvent currentEvent, float distanceX, float distanceY) {
		return false;
	}

	/**
	 * Sorting method of the tab now shown; for example, pager item 1 gives 4.
	 */
	final int getCurrentSortingMethod() {
		return getSortMethodBySecondTabId(this.mViewFlow.getCurrentItem());
	}

	@Override
	public FlipPageParameter getCurrentViewParameter() {
		int id = this.mViewFlow.getCurrentItem();
		FlipPageParameter p = mViewParameters.get(id);
		if (p == null) {
			p = new FlipPageParameter();
			mViewParameters.put(id, p);
		}
		return p;
	}

	/**
	 * Builds the page through instantiateItem when the adapter has no view for it yet; the result
	 * is null if the page has no song_list view.
	 */
	final PullToRefreshListView getCurrentListView() {
		int id = this.mViewFlow.getCurrentItem();
		KGroupPagerAdapter adapter = (KGroupPagerAdapter) mViewFlow.getAdapter();
		View v = adapter.getPageView(id);
		if (v == null) {
			v = (View) mViewFlow.getAdapter().instantiateItem(mViewFlow, id);
		}
		PullToRefreshListView mPullRefreshListView;
		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.song_list);
		return mPullRefreshListView;
	}

	// maps a tab position to the sorting method sent to the server
	private int getSortMethodBySecondTabId(int id) {
		// Positions 0, 1, 2 give methods 0, 4, 8; any other position falls back to 0.
		if (id == 0) {
			return 0;
		} else if (id == 1)
			return 4;
		else if (id == 2)
			return 8;
		else
			return 0;

	}

	// page counter kept per tab, keyed by its sorting method
	private int getPageOf(int sortingMethod) {
		// SparseArray.get with a default, so an untouched method reports page 1.
		return mPagesOfRecnt.get(sortingMethod, 1);
	}

	/**
	 * Reloads without a user or device filter, passing -1 and null.
	 */
	private void reloadCurListContent() {
		doUpdateStoryList(true, -1, null);
	}

	private void loadMoreItems(View footerView) {
		doUpdateStoryList(false, -1, null);
	}

	/**
	 * A reload first calls stop() on the main activity. After 200 ms, taskHandler starts a new
	 * thread for taskRunable, which fetches a page and sends the filled Message back to
	 * taskHandler. The third parameter reaches updateStoryListAutomicly as firstSongId.
	 */
	public void doUpdateStoryList(final boolean isReload, final int userId,
			final String deviceId) {
		if (isReload)
			SingSongMainActivity.activity.stop();

		final Runnable taskRunable = new Runnable() {
			public void run() {

				Message message = taskHandler.obtainMessage();
				// Example: with page 2 stored for method 4, a load-more asks for page 3, and the
				// counter becomes 3 only once processSongListMessage accepts a non-empty reply.
				int currentPage = getPageOf(getCurrentSortingMethod());
				if (!isReload) {
					currentPage = currentPage + 1;
				} else {
					currentPage = 1;
				}

				// Tab and sorting method are read when the thread runs, not when the pull
				// happened, so a swipe during the delay loads the newly shown tab.
				final FlipPageParameter mPageParams = getCurrentViewParameter();
				mPageParams.mSortingMethod = getCurrentSortingMethod();
				// With no stored list view, or on the group tab, the current list is fetched and,
				// if it differs, stored and rewired; passing 0 makes initCurListView skip its
				// group-button branch, since position 0 maps to method 0.
				if (mPageParams.mPullRefreshListView == null
						|| mPageParams.mSortingMethod == 8) {
					PullToRefreshListView curListView = getCurrentListView();
					if (curListView != mPageParams.mPullRefreshListView) {
						mPageParams.mPullRefreshListView = curListView;
						initCurListView(0);
					}
				}

				// The tab's parameters travel in obj, so the reply updates the tab that asked even
				// if another is shown by then; arg2 carries the reload flag as 1 or 0 for
				// handleMessage.
				message.obj = mPageParams;
				message.arg2 = 0;
				if (isReload)
					message.arg2 = 1;
				// The page number passed here is computed from the tab's page counter before the
				// request, but the counter itself only moves once the reply is processed on the
				// handler thread; a reload always asks for page 1, a load-more for the counter
				// plus one.
				updateStoryListAutomicly(isReload, currentPage, 25, message, userId,
						deviceId);

				// The worker only fills the Message; the list is changed after this send, on
				// taskHandler's thread.
				taskHandler.sendMessage(message);
			}
		};

		// the request itself runs on a background thread
		Runnable postBarNoticeTask = new Runnable() {
			public void run() {
				new Thread(taskRunable).start();
			}
		};
		// The fetch starts 200 ms after the call, and only the thread start runs on taskHandler.
		taskHandler.postDelayed(postBarNoticeTask, 200);

	}

	/**
	 * Acts on the result code: 1 means rows arrived, 2 means no more, -1 means empty, -3 carries a
	 * server message, and anything else, such as 0 after a parse failure, gets the generic failure
	 * toast. The last two list calls run whatever the code.
	 */
	final void processMessage(Message message, boolean isReload) {
		FlipPageParameter mPageParams = (FlipPageParameter) message.obj;

		if (message.what == 1) {
			// Method 7 replies hold users, 8 hold groups, and every other method holds song or
			// feed items.
			if (mPageParams.mSortingMethod == 7)
				processUserListMessage(message, isReload);
			else if (mPageParams.mSortingMethod == 8)
				processKGroupListMessage(message, isReload);
			else
				processSongListMessage(message, isReload);
		} else if (message.what == 2) {
			// The followers tab gets its own no-more toast; every other tab shares one.
			if (mPageParams.mSortingMethod == 4)
				Toast.makeText(mContext, R.string.toast_upload_no_follower,
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(mContext,
						R.string.toast_upload_no_more_jokes,
						Toast.LENGTH_SHORT).show();
			mPageParams.mPullRefreshListView.b(false);
			mPageParams.mPullRefreshListView.a(false);
		} else if (message.what == -1) {
			// The follow-more hint depends on the shared page counter, which may have been last
			// set by another tab.
			if (mPageParams.mSortingMethod == 4
					&& currentPageOfRecnt == 1)
				Toast.makeText(mContext, R.string.please_follow_more,
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(mContext,
						R.string.dialog_user_no_songs_in_this_world_message,
						Toast.LENGTH_SHORT).show();
		} else if (message.what == -3) {

			// Starts with the generic failure text, then takes the server text that
			// updateStoryListAutomicly stored under "msg" for code -3.
			String msg = (String) mContext.getResources().getText(
					R.string.toast_upload_data_fail);

			try {
				msg = message.getData().getString("msg");
			} catch (Exception e) {
			}

			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, R.string.toast_upload_data_fail,
					Toast.LENGTH_SHORT).show();
		}
		mPageParams.mPullRefreshListView.d();
		mPageParams.mPullRefreshListView.c();
	}

	/**
	 * Method 4 uses the multi-type converter and other methods the joke converter. A reload clears
	 * the rows, builds a new JokeListAdapter with the play callback and sets it on the list; a
	 * load-more appends to the adapter's own list. The page counter and loading flags change only
	 * when rows arrived.
	 */
	private void processSongListMessage(Message message, boolean isReload) {
		final FlipPageParameter mPageParams = (FlipPageParameter) message.obj;
		ListView mListView = mPageParams.mPullRefreshListView.e();

		Bundle bundle = message.getData();
		ArrayList<HashMap<String, Object>> jlist;
		if (bundle != null) {
			if (mPageParams.mSortingMethod == 4) {
				jlist = DataProcess.multiTypeBundleToList(bundle);
			} else
				jlist = DataProcess.jokeBundleToList(bundle);

			if (jlist.size() > 0) {
				if (isReload) {
					mPageParams.mListData.clear();
					for (int i = 0; i < jlist.size(); i++) {
						mPageParams.mListData.add(jlist.get(i));
					}
					mPageParams.mDataAdapter = new JokeListAdapter(
							mContext, mPageParams.mListData, "TalkJokesCN");

					((JokeListAdapter) mPageParams.mDataAdapter)
							.setPlayClickCallback(mSongItemListener);
					mListView.setAdapter(mPageParams.mDataAdapter);
					mListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										android.widget.AdapterView<?> a,
										View v, int position, long id) {
									onListItemClicked(v);
								}
							});
					mPageParams.mDataAdapter.notifyDataSetChanged();
				} else {
					JokeListAdapter joker = (JokeListAdapter) mPageParams.mDataAdapter;
					// Points mListData at the adapter's list, so position lookups in
					// clickPlayButtonAtPosition read the same rows the adapter shows.
					mPageParams.mListData = joker.getItems();
					for (int i = 0; i < jlist.size(); i++) {
						mPageParams.mListData.add(jlist.get(i));
					}
					joker.notifyDataSetChanged();
				}

				// Example: stored page 1 and a load-more give 2; a reload resets to 1. The value
				// is stored under the replying tab's sorting method.
				if (!isReload)
					currentPageOfRecnt = getPageOf(mPageParams.mSortingMethod) + 1;
				else
					currentPageOfRecnt = 1;
				mPagesOfRecnt.put(mPageParams.mSortingMethod, currentPageOfRecnt);

				// 25 matches the page size sent with the request; a full page passes true to both
				// calls, a shorter one false.
				if (jlist.size() >= 25) {
					mPageParams.mPullRefreshListView.a(true);
					mPageParams.mPullRefreshListView.b(true);
				} else {
					mPageParams.mPullRefreshListView.a(false);
					mPageParams.mPullRefreshListView.b(false);
				}
			} else {
				mPageParams.mPullRefreshListView.a(false);
				mPageParams.mPullRefreshListView.b(false);

				// An empty reply on the followers tab hints at following more, but only while the
				// shared counter is 1.
				if (mPageParams.mSortingMethod == 4
						&& currentPageOfRecnt == 1)
					Toast.makeText(mContext, R.string.please_follow_more,
							Toast.LENGTH_SHORT).show();
			}
			setLastUpdateTime(mPageParams.mPullRefreshListView);
		}
	}

	/**
	 * Same flow as the song list, but rows come from kgroupBundleToList and are shown by
	 * GroupListAdapter; a load-more appends to the adapter's groups list.
	 */
	private void processKGroupListMessage(Message message, boolean isReload) {
		final FlipPageParameter mPageParams = (FlipPageParameter) message.obj;
		ListView mListView = mPageParams.mPullRefreshListView.e();

		Bundle bundle = message.getData();
		ArrayList<HashMap<String, Object>> jlist;
		if (bundle != null) {
			jlist = DataProcess.kgroupBundleToList(bundle);

			if (jlist.size() > 0) {
				if (isReload) {
					// Login state is read only on reload, so a login change reaches the group
					// adapter at the next reload.
					boolean isLoggedIn = UserSession.isLoggedIn(mContext);
					mPageParams.mListData.clear();
					for (int i = 0; i < jlist.size(); i++) {
						mPageParams.mListData.add(jlist.get(i));
					}
					mPageParams.mDataAdapter = new GroupListAdapter(
							mContext, mPageParams.mListData, isLoggedIn);

					mListView.setAdapter(mPageParams.mDataAdapter);
					mListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										android.widget.AdapterView<?> a,
										View v, int position, long id) {
									onListItemClicked(v);
								}
							});
					mPageParams.mDataAdapter.notifyDataSetChanged();
				} else {
					GroupListAdapter joker = (GroupListAdapter) mPageParams.mDataAdapter;
					mPageParams.mListData = joker.getGroups();
					for (int i = 0; i < jlist.size(); i++) {
						mPageParams.mListData.add(jlist.get(i));
					}
					joker.notifyDataSetChanged();
				}

				if (!isReload)
					currentPageOfRecnt = getPageOf(mPageParams.mSortingMethod) + 1;
				else
					currentPageOfRecnt = 1;
				mPagesOfRecnt.put(mPageParams.mSortingMethod, currentPageOfRecnt);

				if (jlist.size() >= 25) {
					mPageParams.mPullRefreshListView.a(true);
					mPageParams.mPullRefreshListView.b(true);
				} else {
					mPageParams.mPullRefreshListView.a(false);
					mPageParams.mPullRefreshListView.b(false);
				}
			} else {
				mPageParams.mPullRefreshListView.a(false);
				mPageParams.mPullRefreshListView.b(false);

				if (mPageParams.mSortingMethod == 4
						&& currentPageOfRecnt == 1)
					Toast.makeText(mContext, R.string.please_follow_more,
							Toast.LENGTH_SHORT).show();
			}
			setLastUpdateTime(mPageParams.mPullRefreshListView);
		}
	}

	/**
	 * Handles user-list replies with FollowerAdapter2; a tapped row opens UserProfileActivity with
	 * that row's userId, parsed from its string form.
	 */
	private void processUserListMessage(Message message, boolean isReload) {
		final FlipPageParameter viewParam = (FlipPageParameter) message.obj;
		ListView mListView = viewParam.mPullRefreshListView.e();

		Bundle bundle = message.getData();
		ArrayList<HashMap<String, Object>> jlist;
		if (bundle != null) {
			jlist = DataProcess.userBundleToList(bundle);

			if (jlist.size() > 0) {
				if (isReload) {
					viewParam.mListData.clear();
					for (int i = 0; i < jlist.size(); i++) {
						viewParam.mListData.add(jlist.get(i));
					}

					viewParam.mDataAdapter = new FollowerAdapter2(
							mContext, viewParam.mListData, 4, null);
					mListView.setAdapter(viewParam.mDataAdapter);
					mListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										android.widget.AdapterView<?> a,
										View v, int position, long id) {
									Intent intent = new Intent(mContext,
											UserProfileActivity.class);
									// position 0 is the list header
									@SuppressWarnings("unchecked")
									HashMap<String, Object> user = (HashMap<String, Object>) ((FollowerAdapter2) viewParam.mDataAdapter)
											.getItems().get(position - 1);
									Log.v("LIST", "" + ((FollowerAdapter2) viewParam.mDataAdapter));
									Log.v("USEr", "U" + user);
									intent.putExtra("userId", Integer
											.parseInt(
													user.get("userId")
															.toString()));

									mContext.startActivity(intent);
								}
							});
					viewParam.mDataAdapter.notifyDataSetChanged();
				} else {

					FollowerAdapter2 joker = (FollowerAdapter2) viewParam.mDataAdapter;
					viewParam.mListData = joker.getItems();
					for (int i = 0; i < jlist.size(); i++) {
						viewParam.mListData.add(jlist.get(i));
					}
					joker.notifyDataSetChanged();
				}

				// Same counter rule as the song list: the stored page plus one on load-more, 1 on
				// reload.
				if (!isReload)
					currentPageOfRecnt = getPageOf(viewParam.mSortingMethod) + 1;
				else
					currentPageOfRecnt = 1;
				mPagesOfRecnt.put(viewParam.mSortingMethod, currentPageOfRecnt);

				if (jlist.size() >= 25) {
					viewParam.mPullRefreshListView.a(true);
					viewParam.mPullRefreshListView.b(true);
				} else {
					viewParam.mPullRefreshListView.a(false);
					viewParam.mPullRefreshListView.b(false);
				}
			} else {
				viewParam.mPullRefreshListView.a(false);
				viewParam.mPullRefreshListView.b(false);
			}
			setLastUpdateTime(viewParam.mPullRefreshListView);
		}
	}

	/**
	 * Runs on the worker thread and reports only through the Message: what holds the code and data
	 * holds the parsed rows. Method 4 replaces userId with the main activity's user. Methods 6 and
	 * 7 expect a JSON object; other methods pick an endpoint and accept an array, "0", or, for 4
	 * and 8, an object with code and data. A null reply outside those object-parsing paths sets no
	 * code.
	 */
	protected void updateStoryListAutomicly(boolean isReload, int pageNumber,
			int pageSize, Message message, int userId, String firstSongId) {
		int sortingMethod = ((FlipPageParameter) (message.obj)).mSortingMethod;
		String songxml = null;
		if (sortingMethod == 4) {
			userId = SingSongMainActivity.activity.getUserId();
		}
		// sorting methods 6 and 7 list users instead of songs
		if ((sortingMethod == 6)
				|| (sortingMethod == 7)) {
			int curUid = UserSession.getUserId(mContext);
			songxml = ApiRequests.getUserRankList(mContext, curUid, pageNumber,
					pageSize, sortingMethod);
			// A non-null reply of length 0 or 1 counts as no data (-1).
			if (songxml != null && songxml.length() < 2) {
				if (message != null)
					message.what = -1;
			} else {
				if (songxml != null && songxml.startsWith("{")) {
					try {
						JSONObject jsonObject = new JSONObject(songxml);
						// Here the code must equal "OK" exactly; otherwise the server's msg goes
						// into the bundle under "msg" with code -3, which processMessage shows as
						// a toast.
						if (jsonObject.getString("code").equals("OK")) {
							message.setData(DataProcess
									.userListJsonToBundle(jsonObject
											.getString("msg")));
							if (message != null)
								message.what = 1;
						} else {
							if (message != null) {
								message.what = -3;
								Bundle bundle = new Bundle();
								bundle.putString("msg",
										jsonObject.getString("msg"));
								Log.v("PUT", jsonObject.getString("msg"));
								message.setData(bundle);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (message != null)
							message.what = 0;
					}
				} else if ("0".equals(songxml)) {
					message.what = 2;
				}
			}
		} else {
			// Endpoint by method: 9 hot list, 8 group lists, 4 follow news, and anything else,
			// including 0, the recent list.
			if (sortingMethod == 9) {
				songxml = ApiRequests.getHotJokeList(mContext, pageSize, pageNumber,
						userId, sortingMethod);
			} else if (sortingMethod == 8) {
				// Logged-in users get the group rank list, others the plain group list.
				if (UserSession.isLoggedIn(mContext)) {
					songxml = ApiRequests.getKgroupRankList(mContext, pageSize,
							pageNumber);
				} else {
					songxml = ApiRequests.getKgroupList(mContext, pageSize,
							pageNumber);
				}

			} else if (sortingMethod == 4) {
				songxml = ApiRequests.getFollowNewsList(mContext, pageNumber,
						pageSize);

			} else
				songxml = ApiRequests
						.getRecentJokes(mContext, pageSize, pageNumber, userId,
								sortingMethod);

			// An empty JSON array means no data (-1); a reply starting with "[" is parsed as rows,
			// and a parse failure gives 0.
			if (songxml != null && songxml.equals("[]")) {
				if (message != null)
					message.what = -1;
			} else {
				if (songxml != null && songxml.startsWith("[")) {
					try {
						message.setData(DataProcess
								.jokeListJsonToBundle(songxml));
						if (message != null)
							message.what = 1;
					} catch (Exception e) {
						e.printStackTrace();
						if (message != null)
							message.what = 0;
					}
				} else if ("0".equals(songxml)) {
					message.what = 2;
				} else if (sortingMethod == 4
						|| sortingMethod == 8) {
					try {
						JSONObject jsonObject = new JSONObject(songxml);
						String code = jsonObject.optString("code");
						// Here the code is compared case-insensitively: "ok" with a non-empty data
						// array gives 1, an empty or absent array gives 2, and any other code
						// gives -1.
						if (code != null && code.toLowerCase().equals("ok")) {
							JSONArray jsonJokes = jsonObject
									.optJSONArray("data");
							if (jsonJokes != null && jsonJokes.length() != 0) {
								// Group replies and follow-news replies need different converters
								// into the bundle.
								message.setData(sortingMethod == 8 ? DataProcess
										.kgroupJsonToBundle(jsonJokes)
										: DataProcess
												.followNewsJsonToBundle(jsonJokes));
								if (message != null)
									message.what = 1;
							} else {
								message.what = 2;
							}
						} else {
							message.what = -1;
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (message != null)
							message.what = 0;
					}
				}
			}
		}
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs this page; every list update happens there.
	 */
	final Handler taskHandler = new Handler() {
		public void handleMessage(Message msg) {
			processMessage(msg, msg.arg2 == 1);
		}
	};

	/**
	 * Routes by tag type: ProfileState opens the song detail, GroupViewHolder or RankRow opens
	 * GroupInfoActivity, and FollowPicsViewHolder opens UserPhotosActivity. Untagged views and
	 * other tag types are ignored.
	 */
	final void onListItemClicked(View v) {
		Object tag = v.getTag();
		if (tag != null) {
			if (tag instanceof ProfileState) {
				onSongItemClicked(v);
			} else if (tag instanceof GroupViewHolder
					|| tag instanceof RankRow) {
				Intent intent = new Intent(SingSongMainActivity.activity,
						GroupInfoActivity.class);
				// Group data reaches GroupInfoActivity through its static fields set before the
				// start: a RankRow passes only its id and clears any holder left from an earlier
				// tap, while a GroupViewHolder passes the holder.
				if (tag instanceof RankRow) {
					GroupInfoActivity.groupId = ((RankRow) tag).groupId;
					GroupInfoActivity.groupHolder = null;
				} else {
					GroupViewHolder group = (GroupViewHolder) tag;
					GroupInfoActivity.groupHolder = group;
				}
				mContext.startActivity(intent);
			} else if (tag instanceof FollowPicsViewHolder) {
				FollowPicsViewHolder fpvh = (FollowPicsViewHolder) v.getTag();
				Intent intent = new Intent(mContext, UserPhotosActivity.class);
				int userId = fpvh.userId;
				String nickName = fpvh.nickName;

				intent.putExtra("userId", userId);
				intent.putExtra("nickName", nickName);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Copies the row holder's fields and its text views' current text into extras, with the author
	 * name used for both nickName and remarkName. jokeId and fileUrl come from tags on the play
	 * image. The main activity starts it with request code 80, so the result goes to that
	 * activity.
	 */
	final void onSongItemClicked(View v) {
		ProfileState holder = (ProfileState) v.getTag();
		AudioController.getInstance().resetViews();
		Intent intent = new Intent(mContext, CommentViewActivity.class);
		intent.putExtra("url", "http://weibo.cn");
		intent.putExtra("userId", holder.userId);
		intent.putExtra("nickName", holder.authorName.getText());
		intent.putExtra("remarkName", holder.authorName.getText());
		intent.putExtra("createTime", holder.createdTime.getText());
		intent.putExtra("jokeName", holder.title.getText());
		intent.putExtra("timeLength", holder.timeLength.getText());
		intent.putExtra("commentCount", holder.commentNum.getText());
		intent.putExtra("praiseCount", holder.likeNum.getText());
		intent.putExtra("listenCount", holder.listenCount);
		intent.putExtra("favCount", holder.favCount);
		intent.putExtra("isDonate", holder.isDonate);
		intent.putExtra("vip", holder.vip);
		intent.putExtra("vipInfo", holder.vipInfo);
		intent.putExtra("payed", holder.payed);

		intent.putExtra("jokeId",
				(String) holder.playerImage.getTag(R.id.keyJokeId));
		intent.putExtra("fileUrl",
				(String) holder.playerImage.getTag(R.id.keyJokeUrl));
		intent.putExtra("shareLink", holder.shareLink);
		intent.putExtra("level", holder.level);
		intent.putExtra("color", holder.color);
		intent.putExtra("userIcon", holder.userIcon);
		intent.putExtra("userSex", holder.userSex);
		intent.putExtra("world", holder.world);
		intent.putExtra("authorWorld", holder.authorWorld);
		intent.putExtra("xfqCount", holder.xfqCount);
		intent.putExtra("xfqStatus", holder.xfqStatus);
		intent.putExtra("lastXfqUsers", holder.lastXfqUsers);
		intent.putExtra("jkxhCount", holder.flowerCount);
		intent.putExtra("lastGiftUsers", holder.lastGiftUsers);
		intent.putExtra("isUserBanned", holder.isUserBanned);
		intent.putExtra("banTimes", holder.banTimes);

		SingSongMainActivity.activity.startActivityForResult(intent, 80);
	}

	/**
	 * Opens the profile for the current tab's row; a missing or empty userId shows a
	 * not-registered toast. Any exception, such as a bad position or a non-numeric id, is printed
	 * and otherwise ignored.
	 */
	final void clickProfileIconAtPosition(int position, View v) {
		int userId;

		try {
			HashMap<String, Object> songItem = (HashMap<String, Object>) getCurrentViewParameter().mListData
					.get(position);
			Object uid = songItem.get("userId");
			if (uid != null && !uid.toString().equals("")) {
				userId = Integer.parseInt(songItem.get("userId").toString());
				Intent intent = new Intent(mContext, UserProfileActivity.class);
				intent.putExtra("userId", userId);
				mContext.startActivity(intent);
			} else {
				Toast.makeText(
						mContext,
						mContext.getText(R.string.toast_for_user_not_reg),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decrypts the row's fileUrl with DesCipher2 and takes the progress bar and image from the
	 * row's ProfileState tag. If another song is playing, it is stopped first and the new one then
	 * starts.
	 */
	final void clickPlayButtonAtPosition(int position, View v) {
		HashMap<String, Object> songItem = (HashMap<String, Object>) getCurrentViewParameter().mListData
				.get(position);
		String url = DesCipher2.decrypt((String) songItem.get("fileUrl"));

		String jokeId = (String) songItem.get("jokeId");
		RoundProgressBar playButton = (RoundProgressBar) ((ProfileState) v
				.getTag()).playProgress;
		ImageView checkinImg = ((ProfileState) v.getTag()).playerImage;
		ImageView downloadingIndicator = (ImageView) v
				.findViewById(R.id.joke_downloading_indicator);
		AudioController aController = AudioController.getInstance();

		// tapping the song that is already playing only stops it
		if (aController.isPlaying()) {
			boolean isSameUrl = false;
			isSameUrl = aController.isSameUrl(url);
			aController.stop2();
			if (isSameUrl)
				return;
		}
		// Every start of playback, including a switch from another song, calls addScore for this
		// jokeId first.
		aController.addScore(jokeId, mContext);

		aController.play(mContext, v, url, playButton, checkinImg,
				downloadingIndicator);
	}

	/**
	 * Handed to JokeListAdapter, so play and profile taps arrive with a row position that indexes
	 * the current tab's mListData.
	 */
	private ProfileActionListener mSongItemListener = new ProfileActionListener() {

		@Override
		public void onPlayClick(int position, View playButton) {
			clickPlayButtonAtPosition(position, playButton);
		}

		@Override
		public void onProfileClick(int position, View profileImage) {
			clickProfileIconAtPosition(position, profileImage);
		}

		public void doSongItemClicked(View v) {
			onSongItemClicked(v);
		}
	};

	/**
	 * Forwards every result to SecondTabPageGroup when its instance exists; this page keeps
	 * nothing itself.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (SecondTabPageGroup.mInstance != null) {
			SecondTabPageGroup.mInstance.onActivityResult(requestCode,
					resultCode, data);
		}

	}

	/**
	 * Logout and login both return the pager and indicator to the first tab before forwarding.
	 */
	@Override
	public void onLoginOut() {
		mViewFlow.setCurrentItem(0);
		titleIndicator.a(0);
		if (SecondTabPageGroup.mInstance != null) {
			SecondTabPageGroup.mInstance.onLoginOut();
		}
	}

	@Override
	public void onLogin() {
		mViewFlow.setCurrentItem(0);
		titleIndicator.a(0);
		if (SecondTabPageGroup.mInstance != null) {
			SecondTabPageGroup.mInstance.onLogin();
		}
	}

	/**
	 * Like taskHandler, these are created after the superclass constructor returns and before
	 * initViewFlow runs.
	 */
	Animation mToolbarTopUp = AnimationUtils.loadAnimation(mContext,
			R.anim.actionbar_top_up);
	Animation mToolbarTopDown = AnimationUtils.loadAnimation(mContext,
			R.anim.actionbar_top_down);

}
