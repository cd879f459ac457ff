/*
 * Builds follower rows from maps of user fields, inflating a new user_like_listen_fav_item view on
 * every call. Each bind refreshes currentUserState from UserSession, and the follow and unfollow
 * listeners read it, together with items, when a row is tapped. A single FollowerViewHolder is
 * shared by all rows and overwritten on each call. Missing keys fall back to defaults: an empty
 * nickname uses the username, an empty intro uses no_intro, and sex defaults to 1.
 */
package com.valteno.toys.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.crop.AvatarHelper;
import com.valteno.toys.singsong.R;
import com.valteno.toys.util.NameStyler;
import com.valteno.toys.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public final class FollowerAdapter extends android.widget.BaseAdapter {
	Context context;
    private LayoutInflater inflater;
	ArrayList<HashMap<String, Object>> items;
	/**
	 * One holder for the whole adapter; each getView overwrites its fields, so it only describes
	 * the most recently bound row.
	 */
	final FollowerViewHolder holder = new FollowerViewHolder(this);
	
	/**
	 * Reset on every getView; -1 makes the follow and unfollow listeners show the not-registered
	 * toast.
	 */
	int currentUserState;

	public FollowerAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
	}

    @Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return 0;
	}

	@Override
	public final long getItemId(final int position) {
		return 0L;
	}

	@Override
    public final View getView(final int position, final View convertView, ViewGroup parent) {
    	// convertView is ignored, so each call inflates a new row.
    	final View view = inflater.inflate(R.layout.user_like_listen_fav_item, null);
		this.currentUserState = UserSession.getUserId(context);
    	
	    holder.usernameText = (TextView)view.findViewById(R.id.follower_username);
	    holder.nicknameText = (TextView)view.findViewById(R.id.follower_nickname);
	    holder.introText = (TextView)view.findViewById(R.id.follower_intro);
		
	    String user_name = "";
	    if (items.get(position).get("username") != null)
	        user_name = items.get(position).get("username").toString();
	    
		String nickname = "";
		if (items.get(position).get("nickname") != null)
		    nickname = items.get(position).get("nickname").toString();
		
		if (null == nickname || nickname.equals(""))
		    nickname = user_name;
		
		String intro = "";
		if (items.get(position).get("intro") != null)
		    intro = items.get(position).get("intro").toString();

		holder.nicknameText.setText(nickname);
		// The nickname is bolded only when a username exists.
		if (null != user_name && !user_name.equals("")) 
		    holder.nicknameText.getPaint().setFakeBoldText(true);
		
		// The username line wraps the raw username, so "amy" shows as (@amy) and an empty one as
		// (@).
		nickname = "(@" + user_name + ")";
        holder.usernameText.setText(nickname);
		
		// The literal string "null" is treated like an empty intro and replaced by no_intro.
		if (null == intro || intro.equalsIgnoreCase("null") || intro.equals("")) {
		    intro = context.getString(R.string.no_intro);
		}
        holder.introText.setText(intro);
		
		String _sex = "1";
		if (items.get(position).get("sex") != null)
		    _sex = items.get(position).get("sex").toString();
		
		// Falls back to 1 if sex is not an integer; the default is "1".
		int sex = 1;
		try {
			sex = Integer.parseInt(_sex);
		} catch (NumberFormatException e) {
		}
		
        ImageView userIcon = (ImageView)view.findViewById(R.id.follower_profile_icon);
        
        String photoUrl = "";
        if (items.get(position).get("avatar") != null
        		&& !"".equals(items.get(position).get("avatar").toString())) {
        	photoUrl = items.get(position).get("avatar").toString();
        }
        // With no avatar key, or an empty one, photoUrl stays "", and AvatarHelper is given the
        // sex, the download permission and size 1.
        AvatarHelper.loadAvatarOrPlaceholder(photoUrl, sex, userIcon,
        		ServerHelper.canDownloadAvatar(context), 1);
		
		holder.vipBadge = (View)view.findViewById(R.id.vip_user);
		
		int vipAttr = 0;
		if (items.get(position).get("vip") != null) {
			try {
				vipAttr = Integer.parseInt(items.get(position).get("vip").toString());
			} catch (Exception e) {
			}
		}
		
        if (holder.vipBadge != null)
        {
        	// vip 100 shows the admin badge and 99 the vip badge; any other value, including 0
        	// from a failed parse, hides it.
        	if (100 == vipAttr) {
        		holder.vipBadge.setVisibility(View.VISIBLE);
        		((ImageView)holder.vipBadge).setImageResource(R.drawable.admin);
        	} else if (99 == vipAttr) {
        		holder.vipBadge.setVisibility(View.VISIBLE);
        		((ImageView)holder.vipBadge).setImageResource(R.drawable.vip);
        	} else {
        		holder.vipBadge.setVisibility(View.GONE);
        	}
        }
        
        holder.payBadge = (View)view.findViewById(R.id.vip_user_pay);
        
        int payAttr = 0;
		if (items.get(position).get("payed") != null) {
			try {
				payAttr = Integer.parseInt(items.get(position).get("payed").toString());
			} catch (Exception e) {
			}
		}
        
        if (holder.payBadge != null)
        {
        	// Any positive payed value shows the paid badge and restyles the nickname through
        	// NameStyler.
        	if (payAttr > 0) {
        		holder.payBadge.setVisibility(View.VISIBLE);
        		NameStyler.applyStyle(holder.nicknameText, this.context);
        	} else {
        		holder.payBadge.setVisibility(View.GONE);
        	}
        }
        
        TextView levelValue = (TextView) view.findViewById(R.id.level);
		if (items.get(position).get("level") != null) {
			try {
				int lv = Integer.parseInt(items.get(position).get("level").toString());
				levelValue.setText(lv + "");
			} catch (Exception e) {
			}
		}
        
        String score = "";
        if (items.get(position).get("charmScore") != null)
            score = items.get(position).get("charmScore").toString();
        
        holder.charmText = (TextView) view.findViewById(R.id.charm_score);
        holder.charmText.setText(score);
        
        String following = "0";
        if (items.get(position).get("isFollowed") != null) {
        	following = items.get(position).get("isFollowed").toString();
        }
        
        android.util.Log.v("HELLO", "" + items.get(position).get("isFollowed"));
        
        holder.followArea = view.findViewById(R.id.follow_area);
        holder.unfollowArea = view.findViewById(R.id.unfollow_area);
        
        // Only "1" counts as followed, which shows the unfollow area; a missing or any other value
        // shows the follow area.
        if ("1".equals(following)) {
            holder.followArea.setVisibility(android.view.View.GONE);
            holder.unfollowArea.setVisibility(android.view.View.VISIBLE);
        } else {
        	holder.unfollowArea.setVisibility(android.view.View.GONE);
        	holder.followArea.setVisibility(android.view.View.VISIBLE);
        }
        
        // New listeners carry this row's position and read items and currentUserState when tapped.
        holder.followArea.setOnClickListener(new FollowClickListener(this, position));
        holder.unfollowArea.setOnClickListener(new UnfollowClickListener(this, position));
        
		return view;
	}
}
