/*
 * Renders comment rows from a list of string-keyed maps, in one of two layouts chosen by listType.
 * getView fills an ItemViewHolder from the row's map and swallows failed lookups, so a missing key
 * leaves a default. It then stores the holder as the view's tag. For listType 0 each position's
 * view is inflated once and kept in viewCache; listType 1 inflates a new view on every call.
 * Avatar files missing on disk are fetched on a background thread that reports to an
 * ImageLoadHandler tied to the holder, and click listeners are rebuilt on each bind with the row's
 * position.
 */
package com.valteno.toys.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.crop.AvatarHelper;
import com.valteno.toys.singsong.CommentViewActivity;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.NameStyler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 若为list是微话评论(0)，就是正常去加载，如果是个人动态评论就应该是(1)
 */
public final class CommentAdapter extends android.widget.BaseAdapter {
	Context context;
    private LayoutInflater inflater;
	ArrayList<HashMap<String, Object>> items;
	/**
	 * 0 picks comment_item with caching, the donate icon and the reply count; 1 picks
	 * comment_user_got_item, inflated anew each call, and shows the joke name.
	 */
	int listType = 0;
	
	HeartPostHandler clickHandler = new HeartPostHandler(this);
	
	/**
	 * Maps a position to its inflated listType-0 row. Entries are never removed, so a position
	 * keeps its first view for the adapter's lifetime and convertView is not used.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	

	public CommentAdapter(Context context, ArrayList<HashMap<String, Object>> items, int listType) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.listType = listType;
	}
	
	public final ArrayList<HashMap<String, Object>> getItems() {
        return items;
	}

    @Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Returns the boxed 0 for every position rather than the row map; rows are read from items
		// directly.
		return 0;
	}

	@Override
	public final long getItemId(final int position) {
		return 0L;
	}

	@Override
    public final View getView(final int position, final View convertView, ViewGroup parent) {
		final View view;
		final ItemViewHolder holder;
		
		if (listType == 0) {
				// A cached view already carries its holder, because the tag is set near the end of
				// every bind, before the view is returned.
				if (viewCache.get(position) == null) {
					view = inflater.inflate(R.layout.comment_item, null);
					holder = new ItemViewHolder(this);
					viewCache.put(position, view); // 放入缓存
				} else {
					view = viewCache.get(position);
					holder = (ItemViewHolder) view.getTag();
				}
	    } else {
	    	view = inflater.inflate(R.layout.comment_user_got_item, null);
	    	holder = new ItemViewHolder(this);
	    }

		// The name falls back from nickName to userName when the first is missing or empty; an
		// absent key makes toString throw, which is swallowed, so when both are absent the text is
		// null.
		String nickName = null;
		try {
			nickName = items.get(position).get("nickName").toString();
		} catch (Exception e) {
		}
		
		if (nickName == null || nickName.equals("")) {
			try {
				nickName = items.get(position).get("userName").toString();
			} catch (Exception e) {
			}
		}
		
		holder.titleText = (TextView) view.findViewById(R.id.author_name);
		holder.titleText.setText(nickName);
		holder.titleText.getPaint().setFakeBoldText(true);
		
		try {
			// Floor text is the FLOOR value followed by the floor_unit string taken from
			// SingSongMainActivity.activity, so 3 becomes "3" plus that unit; any failure leaves
			// the layout's text.
			if (items.get(position).get("FLOOR") != null) {
				TextView level = (TextView) view.findViewById(R.id.floor);
				level.setText(String.valueOf(items.get(position).get("FLOOR")
						.toString())
                        + SingSongMainActivity.activity.getText(R.string.floor_unit));
			}
		} catch (Exception e) {
		}
		
		holder.iconImage = (ImageView) view.findViewById(R.id.player_image);
		
        holder.actionArea = view.findViewById(R.id.play_progress);
        
        String joke_url = null;
        try {
        	joke_url = items.get(position).get("fileUrl").toString();
		} catch (Exception e) {
		}
        
        if (holder.iconImage != null) {
            // The fileUrl is kept on the play icon under keyJokeUrl; for text comments the same
            // value becomes the comment body.
            holder.iconImage.setTag(R.id.keyJokeUrl, joke_url);
        }
        
        holder.descText = (TextView) view.findViewById(R.id.comment_content);
        
        String type = "";
        try {
        	type = items.get(position).get("type").toString();
		} catch (Exception e) {
		}
        
        // Type "1" is a text comment: the play icon and progress area are hidden and fileUrl is
        // shown as text.
        if (type.equals("1")) {
        	// 表示文本类型的评论
        	if (null != holder.iconImage)
        	    holder.iconImage.setVisibility(View.GONE);
        	
            if (null != holder.actionArea)
                holder.actionArea.setVisibility(View.GONE);
        	
        	holder.descText.setVisibility(View.VISIBLE);
        	holder.descText.setText(joke_url);
        	
        	int colorIndex = 0;
			try {
				colorIndex = Integer.parseInt(items.get(position).get("color").toString());
			} catch (Exception e) {
			}
			
            // The index must lie strictly between 0 and the palette length, so 0 or a failed parse
            // leaves the colour unchanged; colour "2" with a 5-entry palette uses colorPalette[2].
            if (colorIndex > 0 && colorIndex < ServerHelper.colorPalette.length)
                holder.descText.setTextColor(ServerHelper.colorPalette[colorIndex]);
        }
        
        String isDonate = null;
        // Donate state is read only for listType 0, so in the user-feed layout isDonate stays null
        // and no donate listener is attached further down.
        if (listType == 0) {
        	holder.leftArea = (View) view.findViewById(R.id.donate_icon);
        	
        	try {
        		isDonate = items.get(position).get("isDonate").toString();
        	} catch (Exception e) {
    		}
        	
        	if ("1".equals(isDonate))
        	    holder.leftArea.setVisibility(View.VISIBLE);
        	else
        	    holder.leftArea.setVisibility(View.GONE);
        }
        
        holder.rightArea = (View) view.findViewById(R.id.vip_user);
        int vipAttr = 0;
        
        if (items.get(position).get("vip") != null) {
			try {
				vipAttr = Integer.parseInt(items.get(position).get("vip").toString());
			} catch (Exception e) {
			}
        }
        
        if (holder.rightArea != null)
        {
        	// vip 100 shows the admin badge and 99 the vip badge; any other value, including 0
        	// from a failed parse, hides it.
        	if (100 == vipAttr) {
        	    holder.rightArea.setVisibility(View.VISIBLE);
        	    ((ImageView) holder.rightArea).setImageResource(R.drawable.admin);
        	} else if (99 == vipAttr) {
        	    holder.rightArea.setVisibility(View.VISIBLE);
        	    ((ImageView) holder.rightArea).setImageResource(R.drawable.vip);
        	} else {
        		holder.rightArea.setVisibility(View.GONE);
        	}
        }
        
        holder.bottomArea = (View) view.findViewById(R.id.vip_user_pay);
        int payAttr = 0;
		if (items.get(position).get("payed") != null) {
			try {
				payAttr = Integer.parseInt(items.get(position).get("payed")
						.toString());
			} catch (Exception e) {
			}
		}
        
        if (holder.bottomArea != null) {
        	// Any positive payed value shows the paid badge and restyles the author name through
        	// NameStyler.
        	if (payAttr > 0) {
        		holder.bottomArea.setVisibility(View.VISIBLE);
        		NameStyler.applyStyle(holder.titleText, context);
        	} else {
        		holder.bottomArea.setVisibility(View.GONE);
        	}
        }
        
        // 设置等级数值
        TextView levelValue = (TextView) view.findViewById(R.id.level);
		// The level is parsed and written back as an int, so "07" shows as 7; a non-numeric level
		// leaves the text as it was.
		if (items.get(position).get("level") != null) {
			try {
				int lv = Integer.parseInt(items.get(position).get("level").toString());
				levelValue.setText(lv + "");
			} catch (Exception e) {
			}
		}
        
        holder.timeText = (TextView) view.findViewById(R.id.time_length);
        holder.subtitleText = (TextView) view.findViewById(R.id.created_time);
        
        String createTime = null;
        try {
        	createTime = items.get(position).get("createTime").toString();
		} catch (Exception e) {
		}
        
        holder.subtitleText.setText(createTime);
		
		holder.avatarImage = (ImageView) view.findViewById(R.id.joke_downloading_indicator);
		holder.avatarImage.setVisibility(android.view.View.GONE);
        holder.iconImage = (ImageView) view.findViewById(R.id.player_image);
        
        holder.actionArea = view.findViewById(R.id.play_progress);
        
        // Only the user-feed layout shows the joke name, and jokeName must be present because this
        // lookup has no try block.
        if (listType == 1) {
        	holder.countText = (TextView) view.findViewById(R.id.joke_name);
        	holder.countText.setText(items.get(position).get("jokeName").toString());
        	holder.countText.setOnClickListener(new EmptyClickListener(this));
        }
        
        holder.badgeImage = (ImageView) view.findViewById(R.id.profile_icon);
        String user_icon = null;
        
        try {
        	user_icon = items.get(position).get("userIcon").toString();
		} catch (Exception e) {
		}
        
        String sex = "";
        try {
        	sex = items.get(position).get("userSex").toString();
		} catch (Exception e) {
		}
        
        // Only the exact value "0" counts as female; a missing value or any other value shows the
        // male badge.
        boolean isMan = (null != sex && sex.equals("0")) ? false : true;
		int avatar_size = 1;
        
        if (isMan)
        	holder.badgeImage.setImageResource(R.drawable.male);
        else
        	holder.badgeImage.setImageResource(R.drawable.female);
        
        // Only .png icons are used, with the local path from AvatarHelper at size 1. A missing
        // file is fetched on a new thread only when downloads are allowed, otherwise the gender
        // badge stays; an existing file is loaded straight into the badge.
        if (null != user_icon && user_icon.endsWith(".png")) {
			String fileName = AvatarHelper.getAvatarPath(user_icon, avatar_size);

			if (!new File(fileName).exists()) {
				if (ServerHelper.canDownloadAvatar(context)) {
					final ImageLoadHandler handler = new ImageLoadHandler(this, holder, fileName);
					final String filePath = fileName;
					new Thread(new FileWriteTask(this, handler, user_icon, filePath))
							.start();
				}
			} else {
				AvatarHelper.loadBitmapInto(holder.badgeImage, fileName,
						avatar_size);
			}
        }

		// The tag must be set before returning, because the cached branch reads the holder back
		// from it the next time this position is bound.
		view.setTag(holder);
		
		String status = "";
		try {
			status = items.get(position).get("status").toString();
		} catch (Exception e) {
		}
		
		// downloading animates and shows the indicator and sets the pause drawable; play and pause
		// set their drawables and hide the indicator; any other status leaves the icon unchanged.
		if (status.equals("downloading")) {
			final Animation animat = AnimationUtils.loadAnimation(context, R.anim.property_animator);
			
			holder.avatarImage.startAnimation(animat);
			holder.avatarImage.setVisibility(android.view.View.VISIBLE);
			
			holder.iconImage.setImageResource(R.drawable.audio_pause_button);
		}
		
		if (status.equals("play")) {
			if (null != holder.iconImage)
	        	holder.iconImage.setImageResource(R.drawable.audio_play_button);
			
            holder.avatarImage.setVisibility(android.view.View.GONE);
		}
		
		if (status.equals("pause")) {
			holder.iconImage.setImageResource(R.drawable.audio_pause_button);
			
			holder.avatarImage.setVisibility(android.view.View.GONE);
		}
        
		if ("1".equals(isDonate)) {
			if (null != holder.leftArea)
		        holder.leftArea.setOnClickListener(new DonateClickListener3(this));
		}
		
		if (listType == 0) {
			// The reply entry shows only inside CommentViewActivity; replyCount must be numeric
			// here, so 12 shows as (12).
			if (context instanceof CommentViewActivity) {
				view.findViewById(R.id.to_reply_comment).setVisibility(View.VISIBLE);
			    
				String replyCount = "(" + Integer.parseInt(items.get(position).get("replyCount").toString()) + ")";
			    ((TextView) view.findViewById(R.id.tvReplyCount)).setText(replyCount);
			} else {
				view.findViewById(R.id.to_reply_comment).setVisibility(View.GONE);
			}
		}
		
        // Listeners are created on each bind so they carry the current position; the play listener
        // also receives the row view.
        if (null != view.findViewById(R.id.player_image))
		    ((ImageView) view.findViewById(R.id.player_image)).setOnClickListener(
		    		new CommentClickListener(this, position, view));

		((ImageView) view.findViewById(R.id.profile_icon)).setOnClickListener(
				new CommentActionClickListener(this, position));
		
		((LinearLayout) view.findViewById(R.id.to_report_comment)).setOnClickListener(
				new CommentReplyOpenListener(this, position));
		
		((LinearLayout) view.findViewById(R.id.to_reply_comment)).setOnClickListener(
				new CommentDetailClickListener(this, position));

		return view;
	}
}
