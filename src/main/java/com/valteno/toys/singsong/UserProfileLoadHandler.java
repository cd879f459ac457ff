/*
 * Main-thread Handler that renders a user profile from the profile JSON and album urls that
 * UserProfileLoadThread stores on the activity. A nonzero what code or a missing profile shows a
 * dialog whose button finishes the screen. Otherwise it copies JSON fields into activity fields
 * and fills the profile views, including donate, VIP, level, avatar and account status, then shows
 * the album. The progress dialog is cancelled after either path.
 */
package com.valteno.toys.singsong;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.crop.AvatarHelper;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.NameStyler;

final class UserProfileLoadHandler extends Handler {

    UserProfileLoadHandler(UserProfileActivity act, ProgressDialog d) {
        this.activity = act;
        this.progressDialog = d;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The null check keeps the else branch from reading a profile that was never stored.
        if (msg.what != 0 || activity.profileJson == null) {
        	// The dialog texts come from the static SingSongMainActivity.activity rather than this
        	// screen, so that field must be set when this runs.
        	new AlertDialog.Builder(activity.activity)
        	.setTitle(SingSongMainActivity.activity.getText(R.string.dialog_user_not_in_a_same_world_title))
        	.setIcon(R.drawable.icon)
        	.setMessage(SingSongMainActivity.activity.getText(R.string.dialog_user_not_in_a_same_world_message))
        	.setPositiveButton(SingSongMainActivity.activity.getText(R.string.dialog_user_not_in_a_same_world_i_know),
        			new FinishDialogListener(this)).show();
        } else {
           
            try {
                // getInt and getString throw on a missing key, which jumps to the catch below and
                // leaves later views unfilled. Only level and the three ban fields are read
                // leniently.
                int songCount = activity.profileJson.getInt("songCount");
                int followerCount = activity.profileJson.getInt("followerCount");
                int followingCount = activity.profileJson.getInt("followingCount");
                int photosCount = activity.profileJson.getInt("photosCount");
                String worldName = activity.profileJson.getString("worldName");
                // The username key goes into intro, which is shown as "(@intro)" and used as the
                // nickname fallback.
                activity.intro = activity.profileJson.getString("username");
                activity.nickName = activity.profileJson.getString("nickname");
                activity.remarkName = activity.profileJson.getString("remarkName");
                // A nickname that is empty or the text "null" falls back to the username.
                // Otherwise surrounding spaces and line breaks are removed, so " Jo\ney " becomes
                // "Joey".
                if (activity.nickName == null || activity.nickName.equals("") || activity.nickName.equalsIgnoreCase("null")) {
                    activity.nickName = activity.intro;
                } else {
                    activity.nickName = activity.nickName.trim();
                    activity.nickName = activity.nickName.replaceAll("\n\r", "");
                    activity.nickName = activity.nickName.replaceAll("\n", "");
                }
                activity.userIcon = activity.profileJson.getString("avatar");
                activity.userSex = activity.profileJson.getInt("sex");
                activity.city = activity.profileJson.getString("city");
                // A city or intro that is empty or the text "null" is shown as the
                // content_not_input text instead.
                if (activity.city == null || activity.city.equals("") || activity.city.equalsIgnoreCase("null")) {
                    activity.city = activity.activity.getString(R.string.content_not_input);
                }
                activity.signature = activity.profileJson.getString("intro");
                if (activity.signature == null || activity.signature.equals("") || activity.signature.equalsIgnoreCase("null")) {
                    activity.signature = activity.activity.getString(R.string.content_not_input);;
                }
                // The age key is stored in username and shown in the age view, left blank when it
                // is empty or "null".
                activity.username = activity.profileJson.getString("age");
                if (activity.username == null || activity.username.equals("") || activity.username.equalsIgnoreCase("null")) {
                    activity.username = "";
                }
                // These fields carry other keys: followCount holds isDonate as text,
                // followingCount holds payed, jokeCount holds vip and birthday holds vipInfo. The
                // checks below read them that way.
                activity.followCount = activity.profileJson.getString("isDonate");
                activity.followingCount = activity.profileJson.getInt("payed");
                activity.jokeCount = activity.profileJson.getInt("vip");
                activity.birthday = activity.profileJson.getString("vipInfo");
                // followerCount holds the level and starts at 0, so a missing or non-integer level
                // keeps 0 because the exception is swallowed.
                activity.followerCount = 0;

                try {
                    activity.followerCount = activity.profileJson.getInt("level");
                } catch (Exception e) {
                }

                // pageIndex holds isUserBanned, pageSize banTimes and lastLoadTime banTimeOver.
                // optInt and optLong give 0 for absent keys, so a profile without ban data shows
                // the normal status.
                activity.pageIndex = activity.profileJson.optInt("isUserBanned");
                activity.pageSize = activity.profileJson.optInt("banTimes");
                activity.lastLoadTime = activity.profileJson.optLong("banTimeOver");

                TextView nickNameView = (TextView) activity.activity.findViewById(R.id.profile_author_nickname);
                nickNameView.setText(activity.nickName);
                nickNameView.getPaint().setFakeBoldText(true);
                ((TextView) activity.activity.findViewById(R.id.profile_author_username)).setText("(@" + activity.intro + ")");
                ((TextView) activity.activity.findViewById(R.id.songsCount)).setText(String.valueOf(songCount));
                ((TextView) activity.activity.findViewById(R.id.followerCount)).setText(String.valueOf(followerCount));
                ((TextView) activity.activity.findViewById(R.id.followingCount)).setText(String.valueOf(followingCount));
                ((TextView) activity.activity.findViewById(R.id.photosCount)).setText(String.valueOf(photosCount));
                ((TextView) activity.activity.findViewById(R.id.profile_city)).setText(activity.city);
                ((TextView) activity.activity.findViewById(R.id.profile_intro)).setText(activity.signature);
                ((TextView) activity.activity.findViewById(R.id.profile_age)).setText(activity.username);
                ((TextView) activity.activity.findViewById(R.id.world_name)).setText(worldName);
                ((TextView) activity.activity.findViewById(R.id.profile_remarkname)).setText(activity.remarkName);
                ImageView setUserSexIcon = (ImageView) activity.activity.findViewById(R.id.userSexIconSmall);
                // Only sex 0 gets the female icon; every other value gets the male icon.
                if (activity.userSex == 0) {
                    setUserSexIcon.setImageResource(R.drawable.female_small);
                } else {
                    setUserSexIcon.setImageResource(R.drawable.male_small);
                }                
                View donateView = activity.activity.findViewById(R.id.donate_icon);
                // The donate icon is shown and made clickable only when isDonate is the string
                // "1".
                if ("1".equals(activity.followCount)) {
                    donateView.setVisibility(View.VISIBLE);
                    donateView.setOnClickListener(new DonateClickListener(this));
                } else {
                    donateView.setVisibility(View.GONE);
                }
                View vipView = activity.activity.findViewById(R.id.vip_user_pay);
                // A payed value of 1 shows the paid marker and restyles the nickname through
                // NameStyler.
                if (activity.followingCount == 1) {
                    vipView.setVisibility(View.VISIBLE);
                    NameStyler.applyStyle(nickNameView, activity.activity);
                } else {
                    vipView.setVisibility(View.GONE);
                }
                ImageView vipIcon = (ImageView) activity.activity.findViewById(R.id.vip_user);
                View usersVipInfo = activity.activity.findViewById(R.id.profile_vip_info);
                TextView usersVipInfoText = (TextView) activity.activity.findViewById(R.id.profile_vip_info_text);
                // For admin and VIP the vipInfo text is shown and this @username line is hidden.
                View authorView = activity.activity.findViewById(R.id.profile_author_username);
                // 100 marks an admin, 99 a VIP
                if (100 == activity.jokeCount) {
                    vipIcon.setVisibility(View.VISIBLE);
                    vipIcon.setImageResource(R.drawable.admin);
                    usersVipInfo.setVisibility(View.VISIBLE);
                    usersVipInfoText.setText(activity.birthday);
                    authorView.setVisibility(View.GONE);
                } else if (99 == activity.jokeCount) {
                    vipIcon.setVisibility(View.VISIBLE);
                    vipIcon.setImageResource(R.drawable.vip);
                    usersVipInfo.setVisibility(View.VISIBLE);
                    usersVipInfoText.setText(activity.birthday);
                    authorView.setVisibility(View.GONE);
                } else {
                    vipIcon.setVisibility(View.GONE);
                    usersVipInfo.setVisibility(View.GONE);
                }
                ((TextView) activity.activity.findViewById(R.id.level)).setText(""+activity.followerCount);
                ImageView photoView = (ImageView) activity.activity.findViewById(R.id.profile_icon);
                AvatarHelper.loadAvatarOrPlaceholder(activity.userIcon, activity.userSex, photoView, ServerHelper.canDownloadAvatar(activity.activity), 2);
                TextView statusView = (TextView) activity.activity.findViewById(R.id.account_status_text);
                // A banned account (isUserBanned 1) shows red text: the forbiden_speek status when
                // banTimes is under 5 and the forbiden status from 5 up, so banTimes 3 gives
                // forbiden_speek.
                if(activity.pageIndex == 1){
                	if(activity.pageSize < 5){
                		statusView.setText(R.string.account_status_be_forbiden_speek);
                	}else{
                		statusView.setText(R.string.account_status_be_forbiden);
                	}
                	statusView.setTextColor(Color.RED);
                }else{
                	statusView.setText(R.string.account_status_normal);
                	statusView.setTextColor(Color.BLACK);
                }
            } catch (Exception e) {
                // Any parse or view error is only logged, and the album count, the album and the
                // dialog cancel still run. The ternary avoids passing a null message to Log.e.
                Log.e("setUserInfo", e.getMessage() == null ? "null" : e.getMessage());
            }

            ((TextView) activity.findViewById(R.id.album_title_in_user_profile_num)).setText("(" + activity.albumUrls.length + ")");
            // The album count above and showAlbum both need albumUrls to be non-null. The load
            // thread replaces it only for a non-empty photo list.
            UserProfileActivity.showAlbum(activity, activity.albumUrls);
        }
        // Cancelling after both branches closes the progress dialog whether the profile or the
        // error dialog was shown.
        progressDialog.cancel();
    }
    final UserProfileActivity activity;
    private final ProgressDialog progressDialog;
}
