/*
 * Builds the "me" tab: a login form for signed-out users, and for signed-in users a profile screen
 * filled from the cached "loginUser" preferences. initViews reads the stored user id and calls
 * setUserSessionState with 1 (signed in) or 2 (signed out), which wires every button and shows the
 * matching section. Login, logout and account switching go through LoginManager with
 * mLoginListener, whose callbacks rebuild this page and notify the main page. Check-in and the
 * photo gallery run network calls on worker threads and hand results back to the UI thread through
 * Handlers. Results from child screens arrive in onActivityResult, which either handles an account
 * switch or re-runs initViews.
 */
package com.valteno.toys.singsong.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.android.widget.TextProgressBar;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.crop.AvatarHelper;
import com.valteno.toys.crop.PhotoHelper;
import com.valteno.toys.singsong.AboutVipActivity;
import com.valteno.toys.singsong.BankView;
import com.valteno.toys.singsong.MoreLayoutActivity;
import com.valteno.toys.singsong.MyFavSongListActivity;
import com.valteno.toys.singsong.MyFollowerListActivity;
import com.valteno.toys.singsong.MySongListActivity;
import com.valteno.toys.singsong.MyToolBoxView;
import com.valteno.toys.singsong.MyZoneDescActivity;
import com.valteno.toys.singsong.PhotoItemView;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.SwitchAccountView;
import com.valteno.toys.singsong.UserPhotosActivity;
import com.valteno.toys.singsong.UserSettingActivity;
import com.valteno.toys.singsong.WebViewReader;
import com.valteno.toys.singsong.ZonesChoosingListActivity;
import com.valteno.toys.util.DesCipher2;
import com.valteno.toys.util.NameStyler;
import com.valteno.toys.util.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.neevek.lib.android.paginize.InnerPage;
import net.neevek.lib.android.paginize.PageActivity;
import net.neevek.lib.android.paginize.annotation.PageLayout;

@PageLayout(R.layout.page_me)
public class TabPageMe extends InnerPage {
	/**
	 * Stub holding the profile layout. It is inflated at most once, and the inflated root is kept
	 * in welcome.
	 */
	private ViewStub mViewStub = null;
	private ImageView profileIcon = null;
	/**
	 * Root of the inflated stub. After its first inflation a ViewStub is replaced in the hierarchy
	 * and cannot be inflated again, so the null check in initViews keeps later calls reusing this
	 * view.
	 */
	private View welcome = null;
	Gallery gallery;
	/**
	 * Taken from the static SingSongMainActivity.activity rather than the constructor argument.
	 * Intents, preferences, dialogs and inflation in this page all use it.
	 */
	SingSongMainActivity activity = null;
	/**
	 * Bound to the Looper of the thread that constructs the page. Worker threads post gallery
	 * updates and the check-in dialog timeout through it.
	 */
	Handler mHandler = new Handler();
	public TabPageMe(PageActivity activity) {
		super(activity);
		this.activity=SingSongMainActivity.activity;
	}
	@Override
	public void onSet(Object extraData) {
		initViews();
	}
	/**
	 * Must run before setUserSessionState, because that method dereferences welcome without a null
	 * check.
	 */
	final void initViews() {
		View v = mContext.findViewById(R.id.top_title_bar);
		if(v.getVisibility()==View.VISIBLE)
			v.setVisibility(View.GONE);

		mViewStub = (ViewStub) findViewById(R.id.viewStub);
		if (mViewStub != null && welcome == null) {
			welcome = mViewStub.inflate();
		}
		SharedPreferences sp = mContext.getSharedPreferences(
				"loginUser", Context.MODE_PRIVATE);
		// Only a stored id above zero counts as signed in. A missing id (-1) or 0 keeps "-1" and
		// leads to state 2. For example, a stored id of 57 becomes "57" and leads to state 1.
		String userId = "-1";
		if (sp != null) {
			int uId = sp.getInt("userId", -1);
			if (sp.getInt("userId", -1) > 0) {
				userId = new StringBuilder(String.valueOf(uId)).toString();
			}
		}
		if (userId.equals("-1")) {
			setUserSessionState(2);
		} else {
			setUserSessionState(1);
			// The gallery is looked up and loaded only for a signed-in user. initGallery later
			// relies on this field being set.
			gallery = (Gallery) findViewById(R.id.gallery);
			if (gallery != null) {
				updatePhotolist();
			}
		}
	}
	/**
	 * The single listener passed to LoginManager for login, logout and account switching. Both
	 * callbacks re-run initViews so this tab reflects the new session, then forward the event to
	 * the main page.
	 */
	LoginManager.LoginListener mLoginListener=new LoginManager.LoginListener() {
		@Override
		public void onLogin() {
			initViews();
            activity.mMainPage.onLogin();
		}
		@Override
		public void onLoginOut() {
			initViews();
            activity.mMainPage.onLoginOut();
		}
	};

	/**
	 * State 1 shows the signed-in section and fills it from preferences. State 2 shows the login
	 * header. The listeners above the state check are attached on every call, whatever the state,
	 * and any other state value only attaches them.
	 */
	public void setUserSessionState(int state) {
		welcome.findViewById(R.id.icon_area).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(
								activity,
								UserSettingActivity.class);
						// Request code 40 is one of several codes that onActivityResult does not
						// handle specially, so returning from this screen re-runs initViews and
						// shows the updated preferences.
						startActivityForResult(i, 40);
					}
				});
		findViewById(R.id.logout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before logging out, the current user's saved credentials are removed from the
				// "USER_SWITCH" preferences. Both slot pairs (u1/p1 and u2/p2) are checked, so a
				// name stored in both slots is cleared from both.
				SharedPreferences sp1=SingSongMainActivity.activity.getSharedPreferences("USER_SWITCH", Context.MODE_PRIVATE);
				String currentUser=activity.getUserName();
				String u1=sp1.getString("u1", null);
				String u2=sp1.getString("u2", null);
				Editor e=sp1.edit();
				if(u1!=null && u1.equals(currentUser)){
					e.remove("u1");
					e.remove("p1");
					e.commit();
				}
				if(u2!=null && u2.equals(currentUser)){
					e.remove("u2");
					e.remove("p2");
					e.commit();
				}
				
				LoginManager.instance(activity).onLogoutPressed(mLoginListener);
			}
		});
		findViewById(R.id.switch_account).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						activity,
						SwitchAccountView.class);
				// Request code 100 is the one case onActivityResult handles specially: it re-logs
				// in or logs out, depending on what the switch screen returns.
				startActivityForResult(i, 100);
			}
		});
		
		findViewById(R.id.toLogin).setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				String username = ((TextView) findViewById(R.id.username))
						.getText().toString().trim();
				String password = ((TextView) findViewById(R.id.password))
						.getText().toString().trim();
				// Hides the soft keyboard before the login request, using the button's window
				// token.
				InputMethodManager im = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
				// An empty password stays empty, so doLogin refuses it before sending.
				LoginManager.instance(activity).doLogin(username, password.equals("") ? password : DesCipher2.encrypt(password),
						mLoginListener);
			}
		});
		findViewById(R.id.toReg).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LoginManager.instance(activity).onToRegPressed(v);
			}
		});
		findViewById(R.id.btnFindPwd).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						LoginManager.instance(activity).onToResetPwdPressed(v);
					}
				});
		findViewById(R.id.myJokesBtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						activity,
						MySongListActivity.class);
				startActivityForResult(i, 130);
			}
		});
		findViewById(R.id.myFollowerBtn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(
								activity,
								MyFollowerListActivity.class);
						i.putExtra("fromWhere", 2);
						// Opened with startActivity rather than for a result, so returning from
						// the follower list never reaches onActivityResult.
						mContext.startActivity(i);
					}
				});

		findViewById(R.id.myFollowingBtn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(
								activity,
								MyFollowerListActivity.class);
						// The "fromWhere" extra separates the two uses of MyFollowerListActivity:
						// 1 for this following list and 2 for the follower list above.
						i.putExtra("fromWhere",
								1);
						startActivityForResult(i,
								110);
					}
				});

		findViewById(R.id.myFavJokesBtn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(
								activity,
								MyFavSongListActivity.class);
						startActivityForResult(i, 120);
					}
				});

		// Everything shown in the signed-in state comes from values already cached in the
		// "loginUser" preferences. No network request is made here.
		if (state == 1) {
			findViewById(R.id.header).setVisibility(View.GONE);
			findViewById(R.id.afterLogin).setVisibility(View.VISIBLE);
			final SharedPreferences sp = activity
					.getSharedPreferences(
							"loginUser", Context.MODE_PRIVATE);
			if (profileIcon == null) {
				profileIcon = (ImageView) welcome
						.findViewById(R.id.profile_icon);
			}
			AvatarHelper.showUserAvatar(activity, profileIcon, sp);
			ImageView worldImage = (ImageView) welcome
					.findViewById(R.id.zone_image);
			// An empty URL skips the asynchronous image load, so the zone image keeps whatever it
			// currently shows.
			String worldImageUrl = sp.getString("worldImageUrl", "");
			if (worldImageUrl != null && !worldImageUrl.equals("")) {
				AvatarHelper.loadAvatarAsync(worldImageUrl, worldImage, 1);
			}

			String nickname = sp.getString("nickname", "");
			String username = sp.getString("username", "");
			final TextView usn = (TextView) findViewById(R.id.profile_author_nickname);
			usn.setText(nickname);
			usn.getPaint().setFakeBoldText(true);

			TextView userUserName = (TextView) findViewById(R.id.profile_author_username);
			userUserName.setText(username);

			int charmScore = sp.getInt("charmScore", 0);
			((TextView)findViewById(R.id.charmscore)).setText(""+charmScore);
			
			int regDays=sp.getInt("regDays", 0);
			((TextView)findViewById(R.id.days_from_sign_up_to_now)).setText(""+regDays);
			
			
			// Captured as final so the click listeners can pass it later. The VIP screen receives
			// it as the string "true" or "false".
			final boolean isPayed=sp.getBoolean("payed", false);
			
			findViewById(R.id.mycontact_layout3).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
						    Intent i = new Intent(activity, AboutVipActivity.class);
						    i.putExtra("VIP", ""+isPayed);
						    mContext.startActivity(i);
						}
					});
						
			findViewById(R.id.tab_me_setting).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(
									activity, MoreLayoutActivity.class);
							mContext.startActivity(i);
						}
					});
			
			(( RelativeLayout)findViewById(R.id.my_zone_layout)).setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent i = new Intent(activity,MyZoneDescActivity.class);
					mContext.startActivity(i);
				}
			});
			findViewById(R.id.change_to_another_zone).setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent i = new Intent(activity,ZonesChoosingListActivity.class);
					startActivityForResult(i,60);
				}
			});
			// The check-in button first shows a description dialog. Only its confirm button
			// dismisses the dialog and starts doCheckIn.
			findViewById(R.id.user_check_in).setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					sp.getInt("checkInDays", 0);
					final Dialog dialog = new Dialog(activity,R.style.MyDialog);
					dialog.setContentView(R.layout.checkin_desc_dialog);
					activity.getString(R.string.checked_days_format);
					dialog.findViewById(R.id.confirm_button).setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
						    dialog.dismiss();
						    //处理签到事件
						    doCheckIn();
						}
					});
					dialog.show();
				}
			});
			int followingCount=sp.getInt("followingCount", 0);
			((TextView)findViewById(R.id.following_count)).setText(String.valueOf(followingCount));
			int followerCount=sp.getInt("followerCount", 0);
			((TextView)findViewById(R.id.follower_count)).setText(String.valueOf(followerCount));
			int mySongsCount=sp.getInt("songCount", 0);
			((TextView)findViewById(R.id.mySongsCount)).setText(String.valueOf(mySongsCount));
			int myFavSongCount=sp.getInt("favSongCount", 0);
			((TextView)findViewById(R.id.myFavSongCount)).setText(String.valueOf(myFavSongCount));
			
			
			// Only the exact string "0" selects the female icon. Any other value, including the
			// default "1", shows the male icon.
			String sex = sp.getString("sex", "1");
			ImageView userSexIconSmall=(ImageView)findViewById(R.id.userSexIconSmall);
			if (sex != null && sex.equals("0")) {
				userSexIconSmall.setImageResource(R.drawable.female_small);
			} else {
				userSexIconSmall.setImageResource(R.drawable.male_small);
			}
			// A stored literal text "null", in any letter case, is shown as an empty age.
			String age = sp.getString("age", "");
			if (age == null || age.equalsIgnoreCase("null")) {
				age = "";
			}
			((TextView) findViewById(R.id.profile_age)).setText(age);
			
			// The donate icon appears only when the stored value is exactly "1".
			String is_donate = sp.getString("isDonate", "0");
			View donateIcon = welcome.findViewById(R.id.donate_icon);
			if ("1".equals(is_donate)) {
				donateIcon.setVisibility(View.VISIBLE);
			} else {
				donateIcon.setVisibility(View.GONE);
			}
			
			// A vip value of 100 shows the admin badge and 99 shows the VIP badge. Both of these
			// also show vipInfo and hide the username line. Any other value hides the badge and
			// the info line.
			int vip = sp.getInt("vip", 0);
			String vip_info = sp.getString("vipInfo", "");
			ImageView vipuser = (ImageView) welcome.findViewById(R.id.vip_user);
			View vipInfoView = welcome.findViewById(R.id.profile_vip_info);
			
			// Fills the level number and level progress bar from the same preferences.
			refreshUserLevel(activity );
			
			final boolean payed=sp.getBoolean("payed", false);
			
			TextView profileVipInfo = (TextView) welcome
					.findViewById(R.id.profile_vip_info_text);
			View usnView = welcome.findViewById(R.id.profile_author_username);

			if (100 == vip) {
				vipuser.setVisibility(View.VISIBLE);
				vipuser.setImageResource(R.drawable.admin);
				vipInfoView.setVisibility(View.VISIBLE);
				profileVipInfo.setText(vip_info);
				usnView.setVisibility(View.GONE);
			} else if (99 == vip) {
				vipuser.setVisibility(View.VISIBLE);
				vipuser.setImageResource(R.drawable.vip);
				vipInfoView.setVisibility(View.VISIBLE);
				profileVipInfo.setText(vip_info);
				usnView.setVisibility(View.GONE);
			} else {
				vipuser.setVisibility(View.GONE);
				vipInfoView.setVisibility(View.GONE);
			}
			
			View buyVip=welcome.findViewById(R.id.buy_vip);
			View vip_user_pay=welcome.findViewById(R.id.vip_user_pay);
			View payed_over_time=welcome.findViewById(R.id.payed_over_time);
			// A paid account shows the paid marker, the styled nickname and the "moneyTimeOver"
			// text, and hides the buy button. Otherwise the buy button opens the VIP screen.
			if(payed){
				vip_user_pay.setVisibility(View.VISIBLE);
				
				NameStyler.applyStyle(usn, mContext);
				
				payed_over_time.setVisibility(View.VISIBLE);
				((TextView)welcome.findViewById(R.id.payed_over_time_text)).setText(sp.getString("moneyTimeOver", ""));
				buyVip.setVisibility(View.GONE);
				
			}else{
				vip_user_pay.setVisibility(View.INVISIBLE);
				payed_over_time.setVisibility(View.GONE);
				buyVip.setVisibility(View.VISIBLE);
				buyVip.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View v) {
						Intent i=new Intent(activity,AboutVipActivity.class);
						i.putExtra("VIP", ""+isPayed);
						mContext.startActivity(i);						
					}
				});
			}
			
			String worldName = sp.getString("worldName", "");
			((TextView) welcome.findViewById(R.id.profile_my_zone))
					.setText(worldName);
			welcome.findViewById(R.id.zone_image);
			
			
			
			findViewById(R.id.my_tool_box_container).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(activity,MyToolBoxView.class);
							startActivityForResult(i,40);
						}
						
					});
			findViewById(R.id.buy_kmoney_container).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {	
					//BuyKMoney
					Intent i=new Intent(activity,BankView.class);
					startActivityForResult(i,40);
				}
			});
			
			// A count of 0 leaves check-in enabled and plays the unchecked animation. Any other
			// count disables the button, plays the checked animation and shows the count followed
			// by the text_checked_days string.
			final int checkInDays =  sp.getInt("checkInDays", 0);
			welcome.findViewById(R.id.user_check_in);
			if (checkInDays == 0)
			{
				findViewById(R.id.user_check_in).setEnabled(true);
				findViewById(R.id.check_in_times).setVisibility(View.GONE);
				ImageView iv = (ImageView)findViewById(R.id.checkin_img);
				iv.setImageResource(R.anim.user_uncheckin);
				// The cast requires both R.anim resources to be animation-list drawables.
				// ImageView.setImageResource would otherwise give another Drawable type and the
				// cast would throw.
				AnimationDrawable ad = (AnimationDrawable)iv.getDrawable();
				ad.start();
			}else{
				findViewById(R.id.user_check_in).setEnabled(false);
				ImageView iv = (ImageView)findViewById(R.id.checkin_img);
				iv.setImageResource(R.anim.user_checkin);
				AnimationDrawable ad = (AnimationDrawable)iv.getDrawable();
				ad.start();
				findViewById(R.id.check_in_times).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.text_check_in_time)).setText(checkInDays+mContext.getString(R.string.text_checked_days));
				((TextView)findViewById(R.id.text_check_in)).setText(R.string.text_checked);
			}
			// These views are looked up on the activity, not on this page. Both open the rules
			// page through showRule.
			final TextView accountStatusText=(TextView)activity.findViewById(R.id.account_status_text);
			final TextView accountStatusDesc=(TextView)activity.findViewById(R.id.account_status_desc);
			final OnClickListener rule=new OnClickListener() {
				public void onClick(View v) {
					showRule();
				}
			};
			accountStatusText.setOnClickListener(rule);
			accountStatusDesc.setOnClickListener(rule);
			// For a banned user (flag 1), fewer than 5 strikes gives a temporary speaking ban
			// showing "n/5" and the time remaining. 5 or more shows the permanent-ban text
			// instead. banTimeOver is multiplied by 1000, so it is treated as seconds against
			// currentTimeMillis.
			final int isUserBanned = sp.getInt("isUserBanned", 0);
			final int banTimesRemaining=sp.getInt("banTimes", 0);
			final long banTimeOver=sp.getLong("banTimeOver", 0);
			if(isUserBanned==1){
				accountStatusDesc.setVisibility(View.VISIBLE);
				if(banTimesRemaining<5){
					accountStatusText.setText(R.string.account_status_be_forbiden_speek);
					final String formatString=activity.getResources().getString(R.string.ban_speek_recovery_times);
					final String times=new StringBuilder(String.valueOf(banTimesRemaining)).append("/5").toString();
					long dd=0;
					long mm=0;
					long hh=0;
					// The remaining time is split into whole days, hours and minutes. For example,
					// sd = 90,061,000 ms gives dd = 1, hh = 3,661,000 / 3,600,000 = 1 and mm =
					// 61,000 / 60,000 = 1. Days with hours are shown when dd is nonzero; otherwise
					// hours alone when hh is nonzero; otherwise minutes.
					long sd=banTimeOver*1000 - System.currentTimeMillis();
					dd = sd / (1000 * 60 * 60 * 24);
					hh = (sd % (1000 * 60 * 60 * 24)) / (1000*60*60);
					mm= (sd % (1000 * 60 * 60)) / (1000*60);
					
					// The suffixes appended are the Chinese words for days, hours and minutes. The
					// chosen string fills the second slot of ban_speek_recovery_times.
					String d2hstr=new StringBuilder(String.valueOf(dd)).append("天").append(hh).append("小时").toString();
					String h2mstr=new StringBuilder(String.valueOf(hh)).append("小时").toString();
					String m2str=new StringBuilder(String.valueOf(mm)).append("分钟").toString();
					accountStatusDesc.setText(String.format(formatString, times,dd!=0?d2hstr:(hh!=0?h2mstr:m2str)));
				}else{
					accountStatusText.setText(R.string.account_status_be_forbiden);
					accountStatusDesc.setText(R.string.ban_unrecovery);
				}
				
				accountStatusText.setTextColor(Color.RED);
			}else{
				accountStatusDesc.setVisibility(View.GONE);
				accountStatusText.setText(R.string.account_status_normal);
				accountStatusText.setTextColor(Color.BLACK);
			}
		} else if (state == 2) {
			findViewById(R.id.header).setVisibility(View.VISIBLE);
			findViewById(R.id.afterLogin).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Opens the in-app web reader on the rules page, built by appending a fixed relative path to
	 * the configured server URL.
	 */
	final void showRule(){
		Intent i=new Intent(activity,WebViewReader.class);
		i.putExtra("url", new StringBuilder(String.valueOf(ServerHelper.getServerUrl(activity))).append("media/web/k_rule.html").toString());
		activity.startActivity(i);
	}
	
	/**
	 * The progress bar spans minLevelScore up to maxLevelScore + 1, the score needed for the next
	 * level. For example, min 100, max 199 and score 150 give max 100, progress 50, and 200 - 150
	 * = 50 points still needed.
	 */
	final void refreshUserLevel(Context mContext_) {
		final SharedPreferences sp = activity.getSharedPreferences(
				"loginUser", Context.MODE_PRIVATE);
 
		final int level = sp.getInt("level", 0);
		((TextView) welcome.findViewById(R.id.level)).setText(level + "");
		final int levelScore = sp.getInt("levelScore", 0);
		final int maxLevelScore = sp.getInt("maxLevelScore", 0);
		final int minLevelScore = sp.getInt("minLevelScore", 0);
		TextProgressBar progressbar = (TextProgressBar) welcome
				.findViewById(R.id.progressbar_level);
		progressbar.setMax(maxLevelScore + 1 - minLevelScore);
		progressbar.setProgress(levelScore - minLevelScore);
		progressbar.setText(mContext
				.getString(R.string.text_level_your_nextlevel_score_need3)
				+ String.valueOf(maxLevelScore + 1 - levelScore)
				+ mContext
						.getString(R.string.text_level_your_nextlevel_score_need4));
		// The dialog text uses the values captured on this refresh. Each call attaches a new
		// listener, so the dialog always shows the latest refreshed values.
		progressbar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(activity)
						.setTitle(mContext.getText(R.string.text_level_show_tips))
						.setMessage(
								mContext.getText(R.string.text_level_your_current_level)
										+ String.valueOf(level)
										+ mContext.getText(R.string.text_level_your_current_level2)
										+ ","
										+ mContext.getText(R.string.text_level_your_current_score)
										+ String.valueOf(levelScore)
										+ ","
										+ mContext
												.getText(R.string.text_level_your_nextlevel_score)
										+ String.valueOf(maxLevelScore + 1)
										+ ","
										+ mContext
												.getText(R.string.text_level_your_nextlevel_score_need1)
										+ String
												.valueOf(maxLevelScore + 1 - levelScore)
										+ mContext
												.getText(R.string.text_level_your_nextlevel_score_need2))
						.setPositiveButton(
								mContext.getText(R.string.dialog_i_know),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
											
									}
								}).show();
			}
		});
	}
	/**
	 * Disables the button and plays the unchecked animation, then sends the check-in request on a
	 * worker thread. The Handler acts only on what == 1, which the worker sets only when it parses
	 * a JSON response. On any other outcome nothing on screen changes and the button stays
	 * disabled until the page is rebuilt.
	 */
	public void doCheckIn(){
		
		
		// Created inside doCheckIn, which runs from a click, so handleMessage runs on the UI
		// thread and may touch views.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						Bundle b = msg.getData();
						final String result = b
								.getString("code");
						final String msgres = b
								.getString("msg");
						// On "OK" the page shows the checked state and the msg2 text, saves the
						// returned user JSON through UserSession, refreshes the level bar, and
						// shows the score dialog. The dialog closes itself after 2500 ms through
						// mHandler. Any other code shows msg in a long toast.
						if (result.equals("OK")) {
												//签到成功
								ImageView iv = (ImageView)findViewById(R.id.checkin_img);
								iv.setImageResource(R.anim.user_checkin);
								AnimationDrawable ad = (AnimationDrawable)iv.getDrawable();
								ad.start();
								findViewById(R.id.check_in_times).setVisibility(View.VISIBLE);
								((TextView)findViewById(R.id.text_check_in_time)).setText(String.valueOf(b.getString("msg2")));
								((TextView)findViewById(R.id.text_check_in)).setText(R.string.text_checked);

								String userinfo =  b.getString("userinfo");
								UserSession us = new UserSession(activity);
								JSONObject jo  = null;
								try {
									jo = new JSONObject(userinfo);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								us.saveUserInfo(jo);
								refreshUserLevel(activity);
								final Dialog dialog=new Dialog(activity,R.style.MyDialog);
								dialog.setContentView(R.layout.checkin_dialog_view);
								((TextView)dialog.findViewById(R.id.checkin_score)).setText(msgres);
								dialog.show();
								mHandler.postDelayed(new Runnable() {
									
									@Override
									public void run() {	
										dialog.dismiss();
									}
								}, 2500);
								
						} else {
							Toast
							.makeText(
									activity,
									msgres,
									Toast.LENGTH_LONG)
							.show();
						}
						break;
					}
				}
		};
		findViewById(R.id.user_check_in).setEnabled(false);
		ImageView iv = (ImageView)findViewById(R.id.checkin_img);
		iv.setImageResource(R.anim.user_uncheckin);
		AnimationDrawable ad = (AnimationDrawable)iv.getDrawable();
		ad.start();
		new Thread(new Runnable() {
			public void run() {
				int ok = -1;
				Bundle b = new Bundle();
				try {
					String result = ApiRequests.userCheckIn(activity);
					// Only a body starting with "{" is parsed. "msg2" and "user" are read only
					// when the code is "OK". Any exception, such as a missing key, leaves ok at
					// -1, but a message is still sent.
					if (result != null && result.startsWith("{")) {

						JSONObject jo = new JSONObject(result);
						String rcode = jo.get("code").toString();
						String msg = jo.get("msg").toString();
						b.putString("code", rcode);
						b.putString("msg", msg);
						if ("OK".equals(rcode)) {
							b.putString("msg2", jo
									.get("msg2")
									.toString());
							b.putString("userinfo", jo
									.getString("user"));
						}
						ok = 1;
					}
				} catch (Exception e) {

				}
				// The message is sent on every path, carrying whatever the Bundle holds at that
				// point.
				Message msg = handler.obtainMessage();
				msg.what = ok;
				msg.setData(b);
				handler.sendMessage(msg);
			}
		}).start();
	};
	/**
	 * Starts child screens through the hosting activity (mContext) rather than through this page.
	 */
	public void startActivityForResult(Intent intent, int requestCode){
		mContext.startActivityForResult(intent, requestCode);
	}
	/**
	 * Code 100 comes from the switch-account screen. With RESULT_OK, action 20 logs in with the
	 * returned username and password, and any other action logs out. A non-OK result for 100 does
	 * nothing. Every other request code re-runs initViews.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			if (Activity.RESULT_OK == resultCode) {
				if (data != null) {
					Bundle bundle=data.getExtras();
					int action=bundle.getInt("action");
					if(action==20){
						String user =bundle.getString("username");
						String pwd = bundle.getString("password");
						LoginManager.instance(activity).doLogin(user, pwd,mLoginListener);
					}else{
						LoginManager.instance(activity).onLogoutPressed(mLoginListener);
					}					
				}
			}
		} else	initViews();
	}
	/**
	 * Written by the photo loader thread and then read by the runnable it posts to mHandler. The
	 * last slot is always null and stands for the add-photo tile.
	 */
	String[] images=new String[0];
	/**
	 * The negative left margin is half the screen width plus 64 px. On a 1080-pixel-wide display
	 * that gives -604. Tapping the last item opens the user's photo list with their id and
	 * nickname; any other item opens that photo's URL.
	 */
	final void initGallery(final String __t_img[]) {
		gallery.setAdapter(new ImageGalleryAdapter(__t_img));
		final DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		MarginLayoutParams mlp = (MarginLayoutParams) gallery.getLayoutParams();
		mlp.setMargins(-(dm.widthPixels / 2 + 64), mlp.topMargin,
				mlp.rightMargin, mlp.bottomMargin);
		gallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				if (__t_img != null && __t_img.length >= 0
						&& position == __t_img.length - 1) {
					Intent i = new Intent(
							activity,
							UserPhotosActivity.class);
					SharedPreferences sp = activity
							.getSharedPreferences(
									"loginUser",
									Context.MODE_PRIVATE);
					int userId = sp.getInt("userId", -1);
					String nickName = sp.getString("nickname", "");
					i.putExtra("userId", userId);
					i.putExtra("nickName", nickName);
					activity.startActivity(i);
				} else {
					String currentImageUrl = __t_img[position]; // selected image
					Intent i = new Intent(
							activity,
							PhotoItemView.class);
					i.putExtra("url", currentImageUrl);
					activity.startActivity(i);
				}
			}
		});
		gallery.invalidate();
	}
	/**
	 * Fetches the user's photo list on a new thread and posts initGallery back to the UI thread. A
	 * response that is not a JSON array gives one null entry, so only the add tile shows. An array
	 * of n photos gives n + 1 entries; for example, 3 photos give URLs at positions 0 to 2 and the
	 * add tile at 3.
	 */
	private void updatePhotolist() {
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				SharedPreferences sp = mContext
						.getSharedPreferences(
								"loginUser",
								Context.MODE_PRIVATE);
				if (sp != null) {
					int uId = sp
							.getInt("userId", -1);
					@SuppressWarnings("unused")
					String userId = "-1";
					if (sp
							.getInt("userId", -1) > 0) {
						userId = new StringBuilder(
								String
										.valueOf(uId))
								.toString();
					}

					// uId is sent even when it is not positive, because the string built above is
					// not used.
					String result = ApiRequests
							.getPhotoList(activity,
									uId);
					if (result == null || !result.startsWith("[")) {
						if("0".equals(result)){
						}
						images = new String[1];
						images[0] = null;
						mHandler.post(new Runnable() {
							public void run() {
								initGallery(images);
							}
						});
						return;
					}
					try {
						if (result == null || result.equals("-1")
								|| !result.startsWith("[")) {
							return;
						}
						JSONArray array = new JSONArray(result);
						// An empty array takes the else branch, which likewise produces just the
						// single null entry for the add tile.
						if (array.length() > 0) {
							images = new String[array.length() + 1];
							for (int i = 0; i < array.length(); i++) {
								JSONObject temp = array.getJSONObject(i);
								// 以下标判断用于指示对应index是图片还是＋号图标
								images[i] = temp.getString("fileUrl");
							}
							images[array.length()] = null;
							mHandler.post(new Runnable() {
								public void run() {
									initGallery(images);
								}
							});
						} else {
							images = new String[1];
							images[array.length()] = null;
							mHandler.post(new Runnable() {
								public void run() {
									initGallery(images);
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		Thread loadThread = new Thread(runnable);
		loadThread.start();
	}

	/**
	 * Adapter over the URL array, in which the final position is the add-photo tile. getItem and
	 * getItemId both return the position itself.
	 */
	class ImageGalleryAdapter extends BaseAdapter {
		String[] images = null;

		public ImageGalleryAdapter(String[] images) {
			this.images = images;
		}

		public int getCount() {
			return images == null ? 0 : images.length;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = (ImageView) convertView;
			if (image == null) {
				// A new view for the last position inflates the add-image layout, and any other
				// position inflates the photo layout. A recycled convertView is reused as it is.
				if (position == getCount() - 1) {
					image = (ImageView) activity
							.getLayoutInflater()
							.inflate(
									R.layout.item_gallery_add_image,
									parent, false);
				} else {
					image = (ImageView) activity
							.getLayoutInflater()
							.inflate(
									R.layout.item_gallery_image,
									parent, false);
				}
			}

			new PhotoHelper(activity,1);
			// Every position, including the final null entry, goes through loadPhotoAsync.
			// ServerHelper.canDownloadAvatar supplies its download flag.
			PhotoHelper.loadPhotoAsync(images[position], image, ServerHelper.canDownloadAvatar(activity), 1);

			return image;
		}
	}
}
