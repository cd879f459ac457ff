/*
 * Binds a list of user maps to follower rows and runs the follow, unfollow and gift actions
 * started from them. getView inflates or recycles a row and caches its views in a
 * FollowerViewHolder kept as the view's tag. It then fills the name, intro, avatar, badges, scores
 * or check-in data and follow state from the row's map. Each bind rereads the signed-in user id
 * and session, and attaches new listeners that hold this adapter and the row position; those
 * listeners read items, context, currentUserId and listMode directly from it. Gift sending runs on
 * a worker thread behind a progress dialog.
 */
package com.valteno.toys.feed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valteno.toys.singsong.R;
import com.valteno.toys.util.NameStyler;
import com.valteno.toys.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields that are not private are read by the listener, handler and task classes in this package.
 */
public class FollowerAdapter2 extends BaseAdapter
{

	private LayoutInflater inflater;
	/**
	 * The caller's list is kept as is, not copied. Each map is one row, keyed by names such as
	 * userId, nickname and isFollowed.
	 */
	ArrayList<HashMap<String, Object>> items;
	Context context;
	/**
	 * Reread from UserSession in every getView call. The listeners treat -1 as no signed-in user.
	 */
	int currentUserId;
	/**
	 * Holds the holder of the most recently bound row and is replaced on every getView, so only
	 * the current bind should rely on it.
	 */
	FollowerViewHolder rowHolder;
	private String sessionToken;
	/**
	 * Mode 3 turns the follow-state label and the unfollow area into the send-gift action.
	 */
	int listMode;
	/**
	 * In mode 3, GiftConfirmListener passes this to sendGift as the giver's user id.
	 */
	String listTitle;
	/**
	 * When true, rows show check-in rank and counts instead of charm score and balance.
	 */
	private boolean showCheckin;

	/**
	 * Returns the list the adapter binds from, so changes made to it show on the next bind.
	 */
	public final ArrayList<HashMap<String, Object>> getItems()
	{
		return items;
	}

	/**
	 * Constructor for the plain or gift list: mode and title are taken as given, and check-in
	 * display is off.
	 */
	public FollowerAdapter2(Context c,
			ArrayList<HashMap<String, Object>> itemList, int mode, String title)
	{
		rowHolder = new FollowerViewHolder(this);
		sessionToken = null;
		listMode = 0;
		listTitle = null;
		showCheckin = false;
		inflater = LayoutInflater.from(c);
		items = itemList;
		context = c;
		listMode = mode;
		listTitle = title;
		showCheckin = false;
	}

	/**
	 * Constructor for the check-in list. It uses mode 0 with no title, so the unfollow area never
	 * becomes the gift action.
	 */
	public FollowerAdapter2(Context c,
			ArrayList<HashMap<String, Object>> itemList, boolean checkinMode)
	{
		rowHolder = new FollowerViewHolder(this);
		sessionToken = null;
		listMode = 0;
		listTitle = null;
		showCheckin = false;
		inflater = LayoutInflater.from(c);
		items = itemList;
		context = c;
		listMode = 0;
		listTitle = null;
		showCheckin = checkinMode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	 @SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
        View view;
        // A new row is inflated without a parent, and its views are looked up once into a new
        // holder stored as the tag. A recycled row gets its holder back from the tag, so every row
        // of this adapter must come from the follower_item layout.
        if (convertView == null) {
            view = inflater.inflate(R.layout.follower_item, null);
            rowHolder = new FollowerViewHolder(this);
            view.setTag(rowHolder);
            rowHolder.statusText = (TextView) view.findViewById(R.id.author_name_status);
            rowHolder.usernameText = (TextView) view.findViewById(R.id.follower_username);
            rowHolder.nicknameText = (TextView) view.findViewById(R.id.follower_nickname);
            rowHolder.introText = (TextView) view.findViewById(R.id.follower_intro);
            rowHolder.followStateText = (TextView) view.findViewById(R.id.follow_state_text);
            rowHolder.charmTitleText = (TextView) view.findViewById(R.id.charm_score_title);
            rowHolder.fortuneTitleText = (TextView) view.findViewById(R.id.fortune_score_title);
            rowHolder.charmText = (TextView) view.findViewById(R.id.charm_score);
            rowHolder.fortuneText = (TextView) view.findViewById(R.id.fortune_score);
            rowHolder.checkinTopImage = (ImageView) view.findViewById(R.id.checkin_top_img);
            rowHolder.checkinOrderImage = (ImageView) view.findViewById(R.id.checkin_order);
            rowHolder.vipBadge = view.findViewById(R.id.vip_user);
            rowHolder.payBadge = view.findViewById(R.id.vip_user_pay);
            rowHolder.followArea = view.findViewById(R.id.follow_area);
            rowHolder.unfollowArea = view.findViewById(R.id.unfollow_area);
            rowHolder.avatarImage = (ImageView) view.findViewById(R.id.follower_profile_icon);
            rowHolder.levelText = (TextView) view.findViewById(R.id.level);
            rowHolder.checkinTopLayout = view.findViewById(R.id.checkin_top_layout);

        } else {
            view = convertView;
            rowHolder = (com.valteno.toys.feed.FollowerViewHolder)view.getTag();
        }
        // Rereading on every bind means a sign-in or sign-out shows up the next time rows are
        // bound.
        currentUserId = UserSession.getUserId(context);
        sessionToken = UserSession.getSession(context);
        int sex, vipLevel, payedLevel;
        String sex_s = "";
        int isBan;
        String username;
        String intro;
        String avatar;
        String userId_s;
        String checkinTimes;
        String checkinDate;
        if (showCheckin) {
        	// Only positions 0 to 2 show the top image and a numbered order image. Later positions
        	// hide both, which also clears them on a recycled row.
        	if (position<=2) {
        	  rowHolder.checkinTopImage.setVisibility(ImageView.VISIBLE);
        	}else {
        	  rowHolder.checkinTopImage.setVisibility(ImageView.GONE);
        	}
        	if (position == 0) {
        		 rowHolder.checkinOrderImage.setImageResource(R.drawable.ic_one);
        		 rowHolder.checkinOrderImage.setVisibility(ImageView.VISIBLE);
        	}else if(position == 1) {
        		 rowHolder.checkinOrderImage.setImageResource(R.drawable.ic_two);
        		 rowHolder.checkinOrderImage.setVisibility(ImageView.VISIBLE);
        	}else if(position == 2) {
        		 rowHolder.checkinOrderImage.setImageResource(R.drawable.ic_three);
        		 rowHolder.checkinOrderImage.setVisibility(ImageView.VISIBLE);
        	}else {
        		 rowHolder.checkinOrderImage.setVisibility(ImageView.GONE);
        	}
        	// Check-in mode reuses the charm and fortune slots. The titles change, the fortune
        	// slot shows the check-in count, and the charm slot shows whether the user has checked
        	// in.
        	rowHolder.charmTitleText.setText(R.string.checkin_date_desc);
        	rowHolder.fortuneTitleText.setText(R.string.checkin_times_desc);
        	checkinTimes = (items.get(position).get("checkin_times")!=null)?items.get(position).get("checkin_times").toString():"";
        	rowHolder.fortuneText.setText(""+checkinTimes);
            checkinDate = (items.get(position).get("checkin_date")!=null)?items.get(position).get("checkin_date").toString():"";
            // checkin_times must hold an integer. A missing key gives "", which counts as 0.
            int checkinTimesVal = "".equals(checkinTimes) ? 0 : Integer.parseInt(checkinTimes);
            String checkinStatus = "";
            // A positive count such as "2" shows the checked-in text; "0" or a missing key shows
            // the not-checked-in text.
            if (checkinTimesVal >0) {
            	checkinStatus = context.getString(R.string.group_member_checkin_desc);
            }else {
            	checkinStatus = context.getString(R.string.group_member_uncheckin_desc);
            }
            rowHolder.charmText.setText(checkinStatus);
    	}else {
    		String charmScore = (items.get(position).get("charmScore")!=null)?items.get(position).get("charmScore").toString():"";
    		rowHolder.charmText.setText(""+charmScore);
        	String kbBalance = (items.get(position).get("kbBalance")!=null)?items.get(position).get("kbBalance").toString():"";
    		rowHolder.fortuneText.setText(""+kbBalance);

    		// Outside check-in mode, the whole check-in top layout is hidden.
    		rowHolder.checkinTopLayout.setVisibility(View.GONE);
    		
    	} 
        // Mode 3 relabels the follow-state text as the send-gift button.
        if (listMode ==3) {
        	rowHolder.followStateText.setText(context.getText(R.string.sending_gift_button));
        }

        username = (items.get(position).get("username")!=null)?items.get(position).get("username").toString():"";
        userId_s = (items.get(position).get("userId")!=null)?items.get(position).get("userId").toString():"";
        String nickname = (items.get(position).get("nickname")!=null)?items.get(position).get("nickname").toString():"";
        // The shown name is the last non-empty value among username, nickname and remarkName, in
        // that order. For example, username "u1", nickname "N1" and an empty remarkName show "N1".
        String displayName = username;
        if (nickname!=null && !nickname.equals("")) {
        	displayName = nickname;
        }
        String remarkName = (items.get(position).get("remarkName")!=null)?items.get(position).get("remarkName").toString():"";
        if (remarkName!=null && !"".equals(remarkName)) {
        	displayName = remarkName;
        }
        
		intro = (items.get(position).get("intro")!=null)?items.get(position).get("intro").toString():"";
        
        rowHolder.nicknameText.setText(displayName);
        if (username!=null && !username.equals(""))
          rowHolder.nicknameText.getPaint().setFakeBoldText(true);
        
        // The username is shown in brackets after "@". An empty username gives "(@)".
        String showUsername = "(@" +username +")";
        
        rowHolder.usernameText.setText(showUsername);
        // A missing intro, an empty one or the literal text "null" falls back to the no-intro
        // string.
        if (intro == null || intro.equalsIgnoreCase("null") || intro.equals("")) {
        	intro = context.getString(R.string.no_intro);
        }
        // Intros longer than 30 characters are cut to their first 30, with no ellipsis.
        if (intro != null && intro.length() >30) {
        	intro = intro.substring(0, 30);
        }
        rowHolder.introText.setText(intro);

        // Sex defaults to "1", which shows the male placeholder, also when it is not an integer.
        // Any value other than 1 shows the female one.
        sex_s = (items.get(position).get("sex")!=null)?items.get(position).get("sex").toString():"1";
        try {
        	sex = Integer.parseInt(sex_s);
        } catch (NumberFormatException e) {
        	sex = 1;
        }
        avatar = (items.get(position).get("avatar")!=null)?items.get(position).get("avatar").toString():"";
        // The gender placeholder is set first, so a recycled row does not keep the previous user's
        // picture. Only URLs ending in ".png" are then loaded over it by the shared ImageLoader.
        if (sex==1) {
          rowHolder.avatarImage.setImageResource(R.drawable.male);
        }else {
        	rowHolder.avatarImage.setImageResource(R.drawable.female);
        }
        if (avatar!=null && avatar.endsWith(".png")) {
      	  ImageLoader.getInstance().displayImage(avatar, rowHolder.avatarImage);
        }

        // A missing or non-numeric vip value counts as 0. A value of 100 shows the admin image, 99
        // the vip image, and any other value hides the badge.
        if (items.get(position).get("vip") != null ) {
        	try {
        		vipLevel = Integer.parseInt(items.get(position).get("vip").toString());
        	}catch(Exception e) {
        		vipLevel = 0;
        	}
        }else {
        	 vipLevel = 0;
        }
        if (rowHolder.vipBadge !=null) {
        	 if (100 == vipLevel) {
             	rowHolder.vipBadge.setVisibility(View.VISIBLE);
             	((ImageView)rowHolder.vipBadge).setImageResource(R.drawable.admin);
             }else if(99 == vipLevel){
            	rowHolder.vipBadge.setVisibility(View.VISIBLE);
             	((ImageView)rowHolder.vipBadge).setImageResource(R.drawable.vip);
             } else {
             	rowHolder.vipBadge.setVisibility(View.GONE);
             }
        }
        // The payed value is parsed the same way. Any value above 0 shows the pay badge and styles
        // the name through NameStyler.
        if (items.get(position).get("payed") != null ) {
        	try {
        		payedLevel = Integer.parseInt(items.get(position).get("payed").toString());
        	}catch(Exception e) {
        		payedLevel = 0;
        	}
        }else {
        	 payedLevel = 0;
        }
        if (rowHolder.payBadge !=null) {
           if (payedLevel >0) {
              rowHolder.payBadge.setVisibility(View.VISIBLE);
              // A paying user's name gets the special style. A recycled row showing a non-paying
              // user gets the layout's colour back.
              NameStyler.applyStyle(rowHolder.nicknameText, context);
            }else {
         	  rowHolder.payBadge.setVisibility(View.GONE);
         	  rowHolder.nicknameText.setTextColor(0xFF333333);
            }
        }

        // A level that is not an integer is ignored and leaves the text untouched.
        if (items.get(position).get("level") != null) {
          try {
            int lev = Integer.parseInt(items.get(position).get("level").toString());
            rowHolder.levelText.setText(lev+"");
          }catch(Exception e) {
        	  
          }
	    }
        // The signed-in user's own row hides both areas. Otherwise isFollowed "1" shows the
        // unfollow area, and any other value, including a missing key, shows the follow area.
        String isFollowed = (items.get(position).get("isFollowed")!=null)?items.get(position).get("isFollowed").toString():"0";
        if (userId_s.length()>0 && userId_s.equals(""+currentUserId)) {
          rowHolder.followArea.setVisibility(View.GONE);
          rowHolder.unfollowArea.setVisibility(View.GONE);
        }else if("1".equals(isFollowed)) {
          rowHolder.followArea.setVisibility(View.GONE);
          rowHolder.unfollowArea.setVisibility(View.VISIBLE);
        }else {
          rowHolder.unfollowArea.setVisibility(View.GONE);
          rowHolder.followArea.setVisibility(View.VISIBLE);
        }
        // Unlike the other keys, isUserBanned and banTimes have no default: both must be present
        // and hold integers. A missing key throws a NullPointerException and a non-integer a
        // NumberFormatException.
        isBan = Integer.parseInt(items.get(position).get("isUserBanned").toString());
        int banTimes = Integer.parseInt(items.get(position).get("banTimes").toString());
        String statusText = "";
        // A banned user with fewer than 5 bans, for example 3, gets the muted status text; 5 or
        // more gets the fully banned text.
        if (isBan == 1) {
          if (banTimes < 5) {
        	statusText = context.getResources().getString(R.string.account_status_be_forbiden_speek);
        	rowHolder.statusText.setText(" ("+statusText +")");
          }else {
        	statusText = context.getResources().getString(R.string.account_status_be_forbiden);
        	rowHolder.statusText.setText(" ("+statusText +")");
          }
          rowHolder.statusText.setVisibility(View.VISIBLE);
        }else {
        	rowHolder.statusText.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so each one captures the position this view now
        // shows.
        view.findViewById(R.id.profile_icon_con).setOnClickListener(new ProfileIconClickListener(this, position));
        rowHolder.followArea.setOnClickListener(new FollowClickListener2(this,position,view));
        rowHolder.unfollowArea.setOnClickListener(new UnfollowClickListener2(this,position,view));
        return view;
	}

	/**
	 * Shows a progress dialog, then runs GiftSendTask on a new thread. The AlertResultHandler
	 * built here on the calling thread is given that dialog. The context passed in, not the
	 * adapter's own, is used for both the dialog and the request.
	 */
	public final void sendGift(String giverUserId, String receiverUserId, Context context)
	{
		ProgressDialog progressDialog = new ProgressDialog(context, com.valteno.toys.singsong.R.style.LodingDialog);
		progressDialog.show();
		// Called after show, once the dialog has built its default content, so this layout
		// replaces that content.
		progressDialog.setContentView(com.valteno.toys.singsong.R.layout.nbb_progress_dialog);
		// Any key pressed while the dialog is up cancels it; the request thread keeps running.
		progressDialog.setOnKeyListener(new ProgressKeyListener(this, progressDialog));
		Handler resultHandler = new AlertResultHandler(this, context, progressDialog);
		(new Thread(new GiftSendTask(this, context, giverUserId, receiverUserId, resultHandler))).start();
	}

}
