/*
 * Plain container of view references and per-row values tied to a JokeSimpleAdapter, with public
 * fields filled by whatever binds the row. The constructor only stores the owner and resets the
 * value fields, leaving every view reference null.
 */
package com.valteno.toys.feed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 微话展示适配器的Holder
 */
public final class ItemHolder {
	/**
	 * The adapter passed to the constructor; final, so one holder never changes owner.
	 */
	final JokeSimpleAdapter owner;
    public Button actionButton;
    public View play_time_layout;

    public ImageView avatarImage = null;
    public TextView titleText = null;
    public TextView subtitleText = null;
    public TextView timeText = null;
    public ImageView iconImage = null;
    public TextView jokeNameView = null;
    public TextView durationView;
    public TextView bottomtimeView;
    public TextView countText = null;
    public TextView descText = null;

    public TextView idView;
    public TextView remarkView;
    public TextView loveView;
    public TextView commentView;
	
	public boolean selected;
	
	public String remark;

    public String statusCode;

    public ImageView badgeImage = null;
    
	public TextView statusView;
	
	public View statusArea;
	
	/**
	 * Starts at -1, the same value the constructor sets.
	 */
	public int recordId = -1;
	
	public String mediaUrl = null;
	
	public String nickName = "";
	public int replyTotal = 0;
	public int likeTotal = 0;
	public String intro = "";
	public int gender = 1;
	
	public int vipLevel = 0;
	public int payedFlag = 0;
	
	public int levelValue = 0;
	
	public int playState = 0;
	
	public int sexFlag = 1;
	
	public int sortMode = 1;

    public int colorIndex = 0;

	public int pageIndex;
	
	public int pageSize = 0;
	
    public int downloadState = 0;

    public TextView donateView;
    public ImageView badgeView;
    public ImageView genderIconView;
    public TextView levelView;
    public TextView vipView;
    public ImageView vipIconView;
    public ImageView donateIconView;
    public ImageView vipPayIconView;

    public TextView replyCountView;
    public String[] idArray;
    public String[] urlArray;
    public View followArea;
    
	public View replyArea;
	public ImageView markView;
	public ImageView arrowView;
	public String title;
	public TextView contentView;
    public View playerArea;
    public ImageView jokeIconView;
    public ImageView coverView;
    public ImageView tagIconView;
    public Button button;

    // further row views and values as JokeSimpleAdapter binds them
    public TextView timeLengthView;
    public TextView createTimeView;
    public TextView nickNameView;
    public ImageView pictureView;
    public TextView floorView;
    public TextView dateView;
    public TextView nameView;
    public View reportArea;
    public TextView subtitleView;
    public TextView infoView;
    public View divider;
    public TextView extraView;
    public TextView footerView;
    public ImageView profileIconView;
    public ImageView userIconView;
    public View progressArea;
    public View downloadArea;
    public ImageView statusIconView;
    public TextView tagView;
    public String favCount;

    /**
     * 初始化信息
     */
    public ItemHolder(JokeSimpleAdapter jokeSimpleAdapter) {
		// Besides repeating the declared defaults, this sets statusCode to "0", remark to "" and
		// pageIndex to 0, fields whose declarations give no initial value. title and mediaUrl are
		// explicitly null.
		this.owner = jokeSimpleAdapter;
		
		mediaUrl = null;
		selected = false;
		
		title = null;
		sortMode = 1;
		
		nickName = "";
		remark = "";
		recordId = -1;
		statusCode = "0";
		replyTotal = 0;
		likeTotal = 0;
		intro = "";
		
		pageIndex = 0;
		pageSize = 0;
		
		gender = 1;
		sexFlag = 1;
		vipLevel = 0;
		payedFlag = 0;
		levelValue = 0;
		colorIndex = 0;
		downloadState = 0;
		playState = 0;
	}
	
}
