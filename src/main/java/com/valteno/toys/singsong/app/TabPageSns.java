/*
 * Drives a social tab that shows "new" dots for likes, comments, messages, gifts, tools and a
 * configurable game row, and opens the matching activity when a row is tapped by a logged-in user.
 * Dot state lives in newFlagMap, keyed by dot view id, and updateNewMsgFlag folds it into one
 * summary dot in the host activity. checkNewInfo fetches counts on a worker thread and applies
 * them through a Handler. A repeating AlarmManager broadcast reaches the latest instance through a
 * static field and calls checkNewInfo; onResume and onPause start and stop that alarm.
 */
package com.valteno.toys.singsong.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.singsong.CommentsMeRecievedViewActivity;
import com.valteno.toys.singsong.MessageContactListViewActivity;
import com.valteno.toys.singsong.MyConsumeListActivity;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.SevralHistoryListActivity;
import com.valteno.toys.singsong.SingleThreadMessageViewActivity;
import com.valteno.toys.singsong.WebViewReader;

import java.util.HashMap;
import java.util.Iterator;

import net.neevek.lib.android.paginize.InnerPage;
import net.neevek.lib.android.paginize.PageActivity;
import net.neevek.lib.android.paginize.annotation.PageLayout;

import org.json.JSONObject;

/**
 * Views of this page are looked up with findViewById, while the title bar and summary dot are
 * looked up on mContext, the host activity.
 */
@PageLayout(R.layout.page_sns)
public class TabPageSns extends InnerPage {
	
	
	/**
	 * Holds the most recently constructed instance; AlarmReceiver has no other reference to the
	 * page, so while this is null alarm ticks do nothing.
	 */
	public static TabPageSns mTabPagSns = null;
	/**
	 * True while the repeating alarm is scheduled; it prevents double scheduling and lets
	 * timer-driven results be dropped once the page is paused.
	 */
	boolean mAlarmStarted = false;
	/**
	 * Maps a dot view id to whether that dot currently signals something new; the summary dot is
	 * visible when any value is true.
	 */
	HashMap<Integer, Boolean> newFlagMap = new HashMap<Integer, Boolean>();
	/**
	 * Raw JSON text written by the worker thread in toSendMessageToAdmin and read by its Handler
	 * after the message is sent.
	 */
	String adminInfo = null;
	
	/**
	 * Registers itself as the static instance and schedules the polling alarm at once, before
	 * onSet builds the views.
	 */
	public TabPageSns(PageActivity context) {
		super(context);
		mTabPagSns = this;
		startCheckNewInfoTimer();
	}

	/**
	 * Wires the click handlers and game row first, then starts a one-off count request that is not
	 * tied to the alarm.
	 */
	@Override
	public void onSet(Object data) {
		initViews();
		checkNewInfo(false);
	}

	/**
	 * A positive containerId marks that dot as seen before the scan; passing 0 only recomputes.
	 * Example: with new_like true and all others false, updateNewMsgFlag(R.id.new_like) sets it
	 * false, finds no true value and hides new_dot_layout.
	 */
	final void updateNewMsgFlag(int containerId){
		if(containerId > 0)
			newFlagMap.put(containerId, false);
		Iterator<Boolean> ful = newFlagMap.values().iterator();
		boolean needShow = false;
		while(ful.hasNext()){
			boolean flag = ful.next();
			if(flag){
				needShow = true;
				break;
			}
		}
		// The summary dot belongs to the host activity, and the null checks below skip it if it is
		// not found.
		View newFlagView = mContext.findViewById(R.id.new_dot_layout);
		if(needShow){
			if(newFlagView != null)
				newFlagView.setVisibility(View.VISIBLE);
		}else{
			if(newFlagView != null)
				newFlagView.setVisibility(View.GONE);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void initViews(){
		// Hides the activity's shared title bar while this tab is shown.
		View bar = mContext.findViewById(R.id.top_title_bar);
		if(bar.getVisibility() == View.VISIBLE)
			bar.setVisibility(View.GONE);
		
		final View snsView = findViewById(R.id.page_sns);
		
		// The like, comment, message, gift and tool rows share one pattern: return early when
		// checkLogin fails, otherwise start the activity, hide the row's own dot and clear its
		// flag so the summary dot can update.
		snsView.findViewById(R.id.recive_likes).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(!checkLogin())
					return;
				Intent i = new Intent(mContext, SevralHistoryListActivity.class);
				i.putExtra("story_kind", "LIKE");
				i.putExtra("INVOKE_FROM_HUDONG", true);
				mContext.startActivity(i);
				findViewById(R.id.new_like).setVisibility(View.GONE);
				
				updateNewMsgFlag(R.id.new_like);
			}
		});
		snsView.findViewById(R.id.recive_comments).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(!checkLogin())
					return;
				Intent i = new Intent(mContext, CommentsMeRecievedViewActivity.class);
				i.putExtra("url", "http://weibo.cn");
				mContext.startActivity(i);
				findViewById(R.id.new_comment).setVisibility(View.GONE);
				updateNewMsgFlag(R.id.new_comment);
			}
		});
		snsView.findViewById(R.id.myMessages).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(!checkLogin())
					return;
				Intent i = new Intent(mContext, MessageContactListViewActivity.class);
				i.putExtra("url", "http://weibo.cn");
				mContext.startActivity(i);
				findViewById(R.id.new_message).setVisibility(View.GONE);
				updateNewMsgFlag(R.id.new_message);
			}
		});
		
		// Login is checked inside toSendMessageToAdmin, so this handler calls it directly.
		snsView.findViewById(R.id.messages_to_admin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				toSendMessageToAdmin();
			}
		});
		
		snsView.findViewById(R.id.thePresentToMe).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(!checkLogin())
					return;
				Intent i = new Intent(mContext, MyConsumeListActivity.class);
				// Gift and tool rows open the same activity and differ only by the fromWhere
				// extra, 2 here and 3 for the tool box.
				i.putExtra("fromWhere", 2);
				mContext.startActivity(i);
				findViewById(R.id.new_gift).setVisibility(View.GONE);
				updateNewMsgFlag(R.id.new_gift);
			}
		});
		snsView.findViewById(R.id.myToolBox).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(!checkLogin())
					return;
				Intent i = new Intent(mContext, MyConsumeListActivity.class);
				i.putExtra("fromWhere", 3);
				mContext.startActivity(i);
				findViewById(R.id.new_tools).setVisibility(View.GONE);
				updateNewMsgFlag(R.id.new_tools);
			}
		});
		
		// The game row's settings come from a JSON string in the mrqconfig_pref store, reached
		// through the main activity's static reference rather than mContext.
		final SharedPreferences sharedPreferences = SingSongMainActivity.activity.getSharedPreferences( "mrqconfig_pref", SingSongMainActivity.MODE_PRIVATE);
		if(sharedPreferences != null){
			String mrqConfig = sharedPreferences.getString("mrqConfig", "");
			try {
				// Any parse or lookup failure jumps to the catch and skips the rest of the game
				// block, leaving the row's visibility, text, icon and click as the layout defines
				// them and no new_games entry in the map.
				JSONObject js = new JSONObject(mrqConfig);
				final String gameUrl = js.optString("gameUrl");
				String gameName = js.optString("gameName");
				String gameIconUrl = js.optString("gameIconUrl");
				boolean isShow = js.optBoolean("isShow");
				// mrqConfigChanged is stored beside the JSON, not inside it; while true the game
				// row shows its dot and counts toward the summary dot.
				boolean isChanged = sharedPreferences.getBoolean("mrqConfigChanged", false);
				
				if(isShow)
					snsView.findViewById(R.id.QGames).setVisibility(View.VISIBLE);
				else
					snsView.findViewById(R.id.QGames).setVisibility(View.GONE);
				
				TextView nameText = (TextView)snsView.findViewById(R.id.q_games_text);
				if(gameName != null)
					nameText.setText(gameName);
				
				if(isChanged){
					snsView.findViewById(R.id.new_games).setVisibility(View.VISIBLE);
					newFlagMap.put(R.id.new_games, true);
				}else{
					snsView.findViewById(R.id.new_games).setVisibility(View.GONE);
					newFlagMap.put(R.id.new_games, false);
				}
				
				// The icon is loaded through Universal Image Loader only when a non-empty URL is
				// present.
				ImageView icon = (ImageView)snsView.findViewById(R.id.icon10);
				if(gameIconUrl != null && gameIconUrl.length() > 0)
					ImageLoader.getInstance().displayImage(gameIconUrl, icon);
				
				// The tap opens gameUrl in WebViewReader and clears mrqConfigChanged with commit,
				// a synchronous write, so the dot stays hidden the next time onSet runs.
				snsView.findViewById(R.id.QGames).setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						if(!checkLogin())
							return;
						Intent i = new Intent(mContext, WebViewReader.class);
						i.putExtra("url", gameUrl);
						mContext.startActivity(i);
						SharedPreferences.Editor ed = sharedPreferences.edit();
						ed.putBoolean("mrqConfigChanged", false);
						ed.commit();
						snsView.findViewById(R.id.new_games).setVisibility(View.GONE);
						newFlagMap.put(R.id.new_games, false);
						updateNewMsgFlag(R.id.new_games);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Recomputes the summary dot once the game flag has been set, without clearing any entry.
		updateNewMsgFlag(0);
	}
	
	/**
	 * Only a stored userId above zero counts as logged in; a missing, zero or negative id shows
	 * the has_not_login toast and returns false.
	 */
	public boolean checkLogin(){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences( "loginUser", SingSongMainActivity.MODE_PRIVATE);
		String mLoginUserId = "-1";
		if(sharedPreferences != null){
			int lud = sharedPreferences.getInt("userId", -1);
			if(sharedPreferences.getInt("userId", -1) > 0)
				mLoginUserId = lud + "";
		}
		boolean isLogined = true;
		if(mLoginUserId.equals("-1")){
			Toast.makeText(mContext, mContext.getResources().getText(R.string.has_not_login) , Toast.LENGTH_LONG).show();
			isLogined = false;
		}
		return isLogined;
	}
	
	/**
	 * isTimerTask marks calls made from the alarm, so their results can be discarded once the
	 * timer is stopped.
	 */
	public void checkNewInfo(final boolean  isTimerTask){
		// The no-argument Handler binds to the looper of the thread calling checkNewInfo, so the
		// view updates below run there rather than on the worker.
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A timer-driven response arriving after onPause stopped the alarm is ignored; a
				// manual call from onSet is always applied.
				if(isTimerTask && !mAlarmStarted)
					return;
				String result = msg.getData().getString("ret");
				// Only a body starting with "{" is parsed; null or anything else shows a fixed
				// failure toast.
				if(result != null && result.startsWith("{")){
					try {
						JSONObject jsonObject = new JSONObject(result);
						String message = jsonObject.getString("msg");
						String code = jsonObject.getString("code");
						
						// Success is any code ending in "ok", ignoring case; otherwise the
						// server's msg text is shown as a toast.
						if(code.toLowerCase().endsWith("ok")){
							boolean isNeesShow = false;
							
							// Each of the five counts drives one dot: above zero shows it and sets
							// its flag, zero or below hides it and clears the flag. Example:
							// msgCount 2 with the rest 0 shows only new_message and the summary
							// dot.
							JSONObject jsonObject2 = jsonObject.getJSONObject("data");
							int giftNewCount = jsonObject2.getInt("giftSYCount");
							int toolNewCount = jsonObject2.getInt("giftZSCount");
							int likeNewCount = jsonObject2.getInt("zanCount");
							
							int commentNewCount = jsonObject2.getInt("commentCount");
							int messageNewCount = jsonObject2.getInt("msgCount");
							
							View newMessage = findViewById(R.id.new_message);
							if (messageNewCount > 0) {
								newMessage.setVisibility(View.VISIBLE);
								newFlagMap.put(R.id.new_message, true);
								isNeesShow = true;
							}else{
								newMessage.setVisibility(View.GONE);
								newFlagMap.put(R.id.new_message, false);
							}
							View newComment = findViewById(R.id.new_comment);
							if (commentNewCount > 0) {
								newComment.setVisibility(View.VISIBLE);
								newFlagMap.put(R.id.new_comment, true);
								isNeesShow = true;
							}else{
								newComment.setVisibility(View.GONE);
								newFlagMap.put(R.id.new_comment, false);
							}
							View newGift = findViewById(R.id.new_gift);
							if (giftNewCount > 0) {
								newGift.setVisibility(View.VISIBLE);
								newFlagMap.put(R.id.new_gift, true);
								isNeesShow = true;
							}else{
								newGift.setVisibility(View.GONE);
								newFlagMap.put(R.id.new_gift, false);
							}
							View newTools = findViewById(R.id.new_tools);
							if (toolNewCount > 0) {
								newTools.setVisibility(View.VISIBLE);
								newFlagMap.put(R.id.new_tools, true);
								isNeesShow = true;
							}else{
								newTools.setVisibility(View.GONE);
								newFlagMap.put(R.id.new_tools, false);
							}
							View newLike = findViewById(R.id.new_like);
							if (likeNewCount > 0) {
								newLike.setVisibility(View.VISIBLE);
								newFlagMap.put(R.id.new_like, true);
								isNeesShow = true;
							}else{
								newLike.setVisibility(View.GONE);
								newFlagMap.put(R.id.new_like, false);
							}
							
							// Here the summary dot follows only the five counts of this response,
							// not the new_games entry in the map as updateNewMsgFlag would.
							View newFlagView = mContext.findViewById(R.id.new_dot_layout);
							if(isNeesShow){
								newFlagView.setVisibility(View.VISIBLE);
							}else{
								newFlagView.setVisibility(View.GONE);
							}
						}else{
							Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else
					Toast.makeText(mContext, "获取最新消息失败！", Toast.LENGTH_LONG).show();
			}
		};
		new Thread(new Runnable() {
			public void run() {
				// The four max ids default to 0 when never stored; no id is sent for msgCount.
				SharedPreferences pres = mContext.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
				int maxIdGiftSy = pres.getInt("maxIdGiftSy", 0);
				int maxIdGiftZs = pres.getInt("maxIdGiftZs", 0);
				int maxIdZan = pres.getInt("maxIdZan", 0);
				int maxIdComment = pres.getInt("maxIdComment", 0);
				// Blocks the worker thread on the network; the result, possibly null, reaches the
				// Handler in a Bundle under "ret".
				String ret = ApiRequests.getHudongNewCount(mContext,  maxIdGiftSy + "", maxIdGiftZs + "", maxIdZan + "", maxIdComment + "");
				Message msg = mHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("ret", ret);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Fetches the receiving user's profile on a worker thread and, on success, opens a
	 * single-thread message view addressed to that user.
	 */
	final void toSendMessageToAdmin(){
		if(!checkLogin())
			return;

		// the receiving user id depends on the display mode
		final int receiveUserId = ServerHelper.displayMode == 1 ? 688 : 1;

		final Handler handler = new Handler() {
			public void handleMessage(Message message){
				switch(message.what){
				case 1:
					// adminInfo is assigned before the what 1 message is sent, so it holds this
					// fetch's response when read here.
					if(adminInfo != null && !"".equals(adminInfo)){
						try {
							JSONObject object = new JSONObject(adminInfo);
							
							// Only code 0 opens the conversation, passing userId, avatar, nickname
							// and sex as extras; any other code does nothing visible.
							if(object.getInt("code") == 0){
								JSONObject userInfo = object.getJSONObject("user");
								String userIcon = userInfo.getString("avatar");
								String nickName = userInfo.getString("nickname");
								int userSex = userInfo.getInt("sex");
								Intent intent = new Intent(mContext, SingleThreadMessageViewActivity.class);
								intent.putExtra("userId", receiveUserId);
								intent.putExtra("userIcon", userIcon);
								intent.putExtra("nickName", nickName);
								intent.putExtra("userSex", userSex);
								mContext.startActivity(intent);
							}
						} catch (Exception e) {
							// e.getMessage() can be null, so the text "null" is logged in its
							// place.
							Log.e("SendMessageToAdmin:handleMessage:", e.getMessage() == null ? "null" : e.getMessage());
						}
					}
					break;
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					adminInfo = ApiRequests.getUserInfoById(mContext, receiveUserId);
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// A failed fetch sends what -1, which the switch above ignores, so the user
					// sees nothing.
					msg.what = -1;
					handler.sendMessage(msg);
					Log.e("SendMessageToAdmin", e.getMessage() == null ? "null" : e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * Schedules an RTC_WAKEUP broadcast to AlarmReceiver, first after 10000 ms and then every 30 *
	 * 1000 = 30000 ms; the flag keeps repeated onResume calls from rescheduling.
	 */
	public void startCheckNewInfoTimer(){
		if(!mAlarmStarted){
			mAlarmStarted = true;
			AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(mContext.getApplicationContext(), AlarmReceiver.class);
			PendingIntent pi = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10000, (long)(30 * 1000), pi);
		}
	}	
	public void stopCheckNewInfoTimer(){
		if(mAlarmStarted){
			mAlarmStarted = false;
			// The intent and request code 0 match those in startCheckNewInfoTimer, so the same
			// PendingIntent is found and cancelled.
			Intent intent = new Intent(mContext.getApplicationContext(), AlarmReceiver.class);
			PendingIntent pi = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pi);
		}
	}

	/**
	 * Same userId rule as checkLogin but without the toast, for use from the background alarm.
	 */
	public boolean checkLoginNoToast(){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences( "loginUser", SingSongMainActivity.MODE_PRIVATE);
		String mLoginUserId = "-1";
		if(sharedPreferences != null){
			int lud = sharedPreferences.getInt("userId", -1);
			if(sharedPreferences.getInt("userId", -1) > 0)
				mLoginUserId = lud + "";
		}
		boolean isLogined = true;
		if(mLoginUserId.equals("-1")){
			isLogined = false;
		}
		return isLogined;
	}
    /**
     * On each alarm tick, polls only when a page instance exists and a user is logged in, passing
     * true so results after a stop are dropped.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(mTabPagSns != null){
				if(mTabPagSns.checkLoginNoToast())
					mTabPagSns.checkNewInfo(true);
			}
		}
	}
    
    /**
     * Ties polling to page visibility: resume schedules the alarm and pause cancels it.
     */
    public void onResume() {
    	startCheckNewInfoTimer();
    }
    
    public void onPause(){
    	stopCheckNewInfoTimer();
    }    


}
