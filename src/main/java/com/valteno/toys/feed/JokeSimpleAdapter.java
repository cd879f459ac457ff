/*
 * Builds list rows for a song feed whose data arrive as one HashMap of string keys per row.
 * getView inflates either a follow-page row or a plain song row, looks up the child views once
 * into an ItemHolder and caches the view by position. On every call it then rebinds text,
 * visibility, avatar images and click listeners from that row's map. Each listener created here
 * gets the adapter itself plus the row index, song id, group id or comment text. Many map values
 * are read with toString or Integer.parseInt outside any try, so each row map must hold those keys
 * with non-null, parseable values.
 */
package com.valteno.toys.feed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valteno.android.widget.RoundProgressBar;
import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.NameStyler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the song list, caching one row view per position.
 */
public final class JokeSimpleAdapter extends BaseAdapter {

    private LayoutInflater                  inflater;

    /**
     * The caller's list is held by reference, so getItems returns that same list and getCount
     * reads its current size on each call.
     */
    private ArrayList<HashMap<String, Object>> items;

    /** Whether the VIP and payed badges are left untouched. */
    boolean                                 hideVipInfo = false;

    /**
     * Used for resource lookups here and handed to audio playback by CommentPlayClickListener.
     */
    Context                                 context;

    AudioManager                            audioManager = null;

    MediaPlayer                             mediaPlayer = null;
    ItemEventCallback           listener;

    /**
     * Views are cached by position and never cleared, so the convertView passed to getView is
     * ignored and each row keeps the layout chosen the first time that position was shown, unless
     * a follow item finds a plain view there, which is then replaced.
     */
    HashMap<Integer, View>    viewCache    = new HashMap<Integer, View>();

    HeartResultHandler      itemHandler = new HeartResultHandler(this);

    private String sourceTag = null;

    /**
     * The inflater comes from the given context, which is also kept for resources; hideVipInfo
     * starts false, so the VIP and payed badges are updated on each bind.
     */
    public JokeSimpleAdapter(Context context, ArrayList<HashMap<String, Object>> d, String sourceTag) {
        inflater = LayoutInflater.from(context);
        this.items = d;
        this.context = context;
        hideVipInfo = false;
        this.sourceTag = sourceTag;
    }

    /**
     * Returns the current item list.
     */
    public final ArrayList<HashMap<String, Object>> getItems() {
        return items;
    }

    public final void setListener(ItemEventCallback listener) {
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int p_i) {
        return 0;
    }

    @Override
    public final long getItemId(int p_i) {
        return 0;
    }

    /**
     * Returns the view getView built for this position, or null if that position has not been
     * shown yet.
     */
    public final View getCachedView(int p_i) {
        return viewCache.get(p_i);
    }

    /**
     * The convert view p_v and parent p_vg are not used: the row comes from viewCache or is
     * freshly inflated with no parent, then bound from items.get(p_i).
     */
    @Override
    public final View getView(int p_i, View p_v, ViewGroup p_vg) {
        View ret;
        ItemHolder holder;
        View cachedview = viewCache.get(p_i);
        // If cachedview is null, it means no view has ever created for this
        // position before. In this case, we create a new view for this
        // position, and cache
        // it!
        boolean isFollowItem = false;
        // A follow item needs the key present with a non-null value; e.g. "follow_type" mapped to
        // null gives a plain song row.
        if(items.get(p_i).containsKey("follow_type")){
            if(items.get(p_i).get("follow_type")!= null){
                isFollowItem = true;
            }
        }
        // A cached plain row has no timeLengthView, so when this position now holds a follow item
        // the cached view is dropped and rebuilt with the follow layout; a cached follow row is
        // kept for any item. The cast relies on each cached view carrying its ItemHolder tag, set
        // at the end of this method.
        if (cachedview != null && isFollowItem && ((ItemHolder) cachedview.getTag()).timeLengthView == null) {
            cachedview = null;
        }
        if (cachedview == null) {
            // create a new view for this position
            holder = new ItemHolder(this);
            // Only the follow layout fills timeLengthView, createTimeView and levelView, which is
            // what the check above tests.
            if(isFollowItem){
                cachedview = inflater.inflate(R.layout.song_item_row_follow_page, null);
                holder.timeLengthView = (TextView) cachedview.findViewById(R.id.follow_name);
                holder.createTimeView = (TextView) cachedview.findViewById(R.id.desc_text);
                holder.levelView = (TextView) cachedview.findViewById(R.id.desc_time);
            }else{
                cachedview = inflater.inflate(R.layout.song_item_row, null);
            }
            // These lookups are shared by both layouts; an id absent from the inflated layout
            // leaves that holder field null.
            holder.actionButton = (Button) cachedview.findViewById(R.id.kgroup_name);
            holder.nickNameView = (TextView) cachedview.findViewById(R.id.author_name);
            holder.pictureView = (ImageView) cachedview.findViewById(R.id.player_image);

            holder.donateIconView = (RoundProgressBar) cachedview.findViewById(R.id.play_progress);
            holder.floorView = (TextView) cachedview.findViewById(R.id.title);
            holder.dateView = (TextView) cachedview.findViewById(R.id.time_length);
            holder.contentView = (TextView) cachedview.findViewById(R.id.created_time);
            holder.vipIconView = (ImageView) cachedview.findViewById(R.id.joke_downloading_indicator);
            holder.vipView = (TextView) cachedview.findViewById(R.id.like_num);
            holder.donateView = (TextView) cachedview.findViewById(R.id.fav_num);
            holder.replyArea = (View) cachedview.findViewById(R.id.donate_icon);
            holder.nameView = (TextView) cachedview.findViewById(R.id.listen_num);
            holder.vipPayIconView = (ImageView) cachedview.findViewById(R.id.profile_icon);
            holder.reportArea = (View) cachedview.findViewById(R.id.vip_user);
            holder.followArea = (View) cachedview.findViewById(R.id.vip_user_pay);

            // recordId is set only when the row is first built; a missing or non-numeric userId is
            // printed and leaves recordId unchanged.
            try {
                holder.recordId = Integer.parseInt(items.get(p_i).get("userId").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.subtitleView = (TextView) cachedview.findViewById(R.id.xfq_num);
            holder.infoView = (TextView) cachedview.findViewById(R.id.flower_num);

            holder.divider = (View) cachedview.findViewById(R.id.comment_list);
            holder.extraView = (TextView) cachedview.findViewById(R.id.comment_user_name);
            holder.footerView = (TextView) cachedview.findViewById(R.id.comment_content);

            holder.coverView = (ImageView) cachedview.findViewById(R.id.xfq_user_icon1);
            holder.badgeView = (ImageView) cachedview.findViewById(R.id.xfq_user_icon2);
            holder.markView = (ImageView) cachedview.findViewById(R.id.xfq_user_icon3);
            holder.arrowView = (ImageView) cachedview.findViewById(R.id.gift_user_icon1);
            holder.profileIconView = (ImageView) cachedview.findViewById(R.id.gift_user_icon2);
            holder.userIconView = (ImageView) cachedview.findViewById(R.id.gift_user_icon3);

            holder.playerArea = (View) cachedview.findViewById(R.id.middle_area2);
            holder.progressArea = (View) cachedview.findViewById(R.id.tool_health_flower_icon);
            holder.downloadArea = (View) cachedview.findViewById(R.id.tool_go_to_top_icon);

            holder.statusIconView = (ImageView) cachedview.findViewById(R.id.tool_go_to_top_icon_image);
            // These ids repeat the lookups for vipPayIconView and pictureView, so the profile and
            // play listeners set later land on those same two views.
            holder.jokeIconView = (ImageView) cachedview.findViewById(R.id.profile_icon);
            holder.genderIconView = (ImageView) cachedview.findViewById(R.id.player_image);

            holder.jokeNameView = (TextView) cachedview.findViewById(R.id.level);
            holder.replyCountView = (TextView) cachedview.findViewById(R.id.comment_num);
            holder.tagView = (TextView) cachedview.findViewById(R.id.author_name_status);

            // The view is cached before binding; its holder becomes the tag only at the end of the
            // method.
            viewCache.put(p_i, cachedview);
        } else {
            // reuse the previous already created view for this item
            ret = cachedview;
            // Holder stored by an earlier call's setTag; the binding below overwrites its fields.
            holder = (ItemHolder) ret.getTag();

        }
        // bind data with UI Views
        if(isFollowItem){
            // Follow rows need non-null follow_nickname, follow_desc and follow_create_time
            // values.
            holder.timeLengthView.setText(items.get(p_i).get("follow_nickname").toString());
            holder.createTimeView.setText(items.get(p_i).get("follow_desc").toString());
            holder.levelView.setText(items.get(p_i).get("follow_create_time").toString());
        }
        
        String nickName = items.get(p_i).get("nickName").toString();
        // A non-empty remarkName takes precedence; e.g. nickName "Ann" with remarkName "Mom" shows
        // "Mom".
        if (items.get(p_i).get("remarkName") != null && !"".equals(items.get(p_i).get("remarkName").toString())) {
	  nickName = items.get(p_i).get("remarkName").toString();
        }
        // Without a name, fall back to the tail of the device id or the anonymous label
        if (nickName == null || nickName.equals("")) {
            String deviceId = "";
            if (items.get(p_i).get("deviceId") != null) {
                deviceId = items.get(p_i).get("deviceId").toString();
            }
            if (deviceId != null && !deviceId.equals("")) {
                try {
                    // A device id shorter than 11 characters throws here; the exception is
                    // swallowed and the name stays empty.
                    nickName += deviceId.substring(11);
                } catch (Exception e) {
                }
            } else {
                nickName = (String) SingSongMainActivity.activity.getText(R.string.anonymous);
            }
        }
        holder.nickNameView.setText(nickName);

        String groupName = items.get(p_i).get("kGroupName").toString();
        String groupIdStr = items.get(p_i).get("kGroupId").toString();
        int groupId = 0;
        // The group button is set up only for a non-empty group name. If the id is empty or does
        // not parse, playState keeps whatever the holder already held, and that value goes to the
        // listener.
        if (groupName != null && groupName.length() > 0) {
            if (groupIdStr != null && groupIdStr.length() > 0) {
                try {
                    holder.playState = Integer.parseInt(groupIdStr);
                } catch (Exception e) {
                }
                }
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(groupName);
            groupId = holder.playState;
            holder.actionButton.setOnClickListener(new GroupInfoClickListener2(this, groupId));
        }

        holder.floorView.setText(items.get(p_i).get("jokeName").toString());

        String fileUrl = items.get(p_i).get("fileUrl").toString();
        // The same jokeId is passed below to the two listeners on the gift and fund areas.
        String jokeId = items.get(p_i).get("jokeId").toString();
        holder.pictureView.setTag(R.id.keyJokeUrl, fileUrl);
        holder.pictureView.setTag(R.id.keyJokeId, jokeId);

        String timeLength = items.get(p_i).get("timeLength").toString();
        holder.dateView.setText(timeLength);
        String createTime = items.get(p_i).get("createTime").toString();
        holder.contentView.setText(createTime);
        holder.vipIconView.setVisibility(View.GONE);
        String replyCount = items.get(p_i).get("commentCount").toString();
        holder.replyCountView.setText(replyCount);
        String strLikes = items.get(p_i).get("praiseCount").toString();
        holder.vipView.setText(strLikes);

        String donate = items.get(p_i).get("favCount")
                .toString();
        holder.donateView.setText(donate);
        // These fields drive later branches: statusCode the donate area, replyTotal the admin or
        // VIP badge, likeTotal the payed badge. vip, payed, world and authorWorld must parse as
        // integers or getView throws.
        holder.statusCode = items.get(p_i).get("isDonate").toString();
        holder.replyTotal = Integer.parseInt(items.get(p_i).get("vip").toString());
        holder.intro = items.get(p_i).get("vipInfo").toString();
        holder.likeTotal = Integer.parseInt(items.get(p_i).get("payed").toString());
        holder.gender = Integer.parseInt(items.get(p_i).get("world").toString());
        holder.sexFlag = Integer.parseInt(items.get(p_i).get("authorWorld").toString());

        String fundCount = items.get(p_i).get("xfqCount")
                .toString();
        String fundStatus = items.get(p_i).get("xfqStatus")
                .toString();
        // fundStatus is parsed outside any try, while the three counts below fall back to 0 when
        // they do not parse.
        holder.payedFlag = Integer.parseInt(fundStatus);
        int fund = 0;
        try {
            fund = Integer.parseInt(fundCount);
        } catch (Exception e) {
        }
        String giftCount = items.get(p_i).get("jkxhCount")
                .toString();
        int gift = 0;
        try {
            gift = Integer.parseInt(giftCount);
        } catch (Exception e) {
        }
        int comment = 0;
        try {
            comment = Integer.parseInt(replyCount);
        } catch (Exception e) {
        }
        // The whole player area is hidden only when the gift, fund and comment counts are all zero
        // or below; otherwise each sub-area is handled on its own.
        if (gift <= 0 && fund <= 0 && comment <= 0) {
            holder.playerArea.setVisibility(View.GONE);
        } else {
            if (gift <= 0) {
                holder.progressArea.setVisibility(View.GONE);
            } else {
                holder.infoView.setText(gift + "");
                // lastGiftUsers must be a String[] or null; up to three entries are shown as
                // avatars and slots past the array length are hidden. E.g. a two-element array
                // shows arrowView and profileIconView and hides userIconView; a null array leaves
                // all three as they were.
                String[] idArray = (String[]) items.get(p_i).get("lastGiftUsers");
                holder.idArray = idArray;
                if (idArray != null) {
                    if (idArray.length > 0) {
                        holder.arrowView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(idArray[0], holder.arrowView);
                    } else {
                        holder.arrowView.setVisibility(View.GONE);
                    }
                    if (idArray.length >= 2) {
                        holder.profileIconView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(idArray[1], holder.profileIconView);
                    } else {
                        holder.profileIconView.setVisibility(View.GONE);
                    }
                    if (idArray.length >= 3) {
                        holder.userIconView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(idArray[2], holder.userIconView);
                    } else {
                        holder.userIconView.setVisibility(View.GONE);
                    }
                }
            }

            if (fund <= 0) {
                holder.downloadArea.setVisibility(View.GONE);
            } else {
                holder.subtitleView.setText(fund + "");
                ImageView toTop = holder.statusIconView;
                // Status "0" selects the gray button image; every other parsed status selects the
                // normal one.
                if ("0".equals(fundStatus)) {
                    toTop.setImageResource(R.drawable.tool_go_to_top_gray_btn);
                } else {
                    toTop.setImageResource(R.drawable.tool_go_to_top_btn);
                }
                // lastXfqUsers follows the same up-to-three rule as the gift avatars, filling
                // coverView, badgeView and markView.
                String[] topUrlArray = (String[]) items.get(p_i).get("lastXfqUsers");
                holder.urlArray = topUrlArray;
                if (topUrlArray != null) {
                    if (topUrlArray.length > 0) {
                        holder.coverView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(topUrlArray[0], holder.coverView);
                    } else {
                        holder.coverView.setVisibility(View.GONE);
                    }
                    if (topUrlArray.length >= 2) {
                        holder.badgeView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(topUrlArray[1], holder.badgeView);
                    } else {
                        holder.badgeView.setVisibility(View.GONE);
                    }
                    if (topUrlArray.length >= 3) {
                        holder.markView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(topUrlArray[2], holder.markView);
                    } else {
                        holder.markView.setVisibility(View.GONE);
                    }
                }
            }

            if (comment > 0) {
                holder.divider.setVisibility(View.VISIBLE);
                String author = items.get(p_i).get("lastCommentAuthor").toString();
                String text = items.get(p_i).get("lastCommentStr").toString();
                String vipFlag = items.get(p_i).get("lastCommentAuthorIsVip").toString();
                String commentType = items.get(p_i).get("lastCommentType").toString();
                // vip defaults to 0 and type to 1; both parse in one try, so a bad vipFlag leaves
                // type at 1 even when commentType is valid.
                int vip = 0;
                int type = 1;
                try {
                    vip = Integer.parseInt(vipFlag);
                    type = Integer.parseInt(commentType);
                } catch (Exception e) {
                }
                holder.extraView.setText(author + "\uff1a");
                // type 0 is a voice comment, played on click
                if (type == 0) {
                    // For a voice comment the text is not shown: the play icon acts as the button
                    // and the text goes to CommentPlayClickListener for playback.
                    holder.footerView.setClickable(true);
                    holder.footerView.setText("");
                    holder.footerView.setMinimumWidth(100);
                    holder.footerView.setBackgroundResource(R.drawable.audio_comment_play);
                    holder.footerView.setOnClickListener(new CommentPlayClickListener(this, text));
                } else {
                    holder.footerView.setText(text);
                }
                // A positive vip flag recolors the author name.
                if (vip > 0) {
                    holder.extraView.setTextColor(0xfff83c3c);
                }
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }
        // These listeners are attached on every bind, even when their areas were hidden above, and
        // carry the song id.
        holder.progressArea.setOnClickListener(new ConsumeZeroListener(this, jokeId));
        holder.downloadArea.setOnClickListener(new ConsumeOneListener(this, jokeId));

        // isDonate "1" shows the donate area with a highlight title color; any other value hides
        // it and uses the black color resource.
        if ("1".equals(holder.statusCode)) {
            holder.replyArea.setVisibility(View.VISIBLE);
            holder.floorView.setTextColor(0xff48b82c);
            holder.replyArea.setOnClickListener(new DonateClickListener(this));
        } else {
            holder.replyArea.setVisibility(View.GONE);
            holder.floorView.setTextColor(context.getResources().getColor(R.color.sc_black));
        }
        int color = 0;
        try {
            color = Integer.parseInt(items.get(p_i).get("color").toString());
        } catch (Exception e) {
        }
        // kept for the song page, which gets it as the "color" extra
        holder.pageSize = color;
        // A color index from 1 up to the palette length minus one overrides the title color set
        // above; 0, negatives, out-of-range or unparseable values keep it. E.g. color 3 with a
        // 10-entry palette uses colorPalette[3].
        if (color > 0 && color < ServerHelper.colorPalette.length) {
            holder.floorView.setTextColor(ServerHelper.colorPalette[color]);
        }
        if (!hideVipInfo) {
            // replyTotal holds the parsed vip value: 100 shows the admin badge, 99 the VIP badge.
            // reportArea must be an ImageView for these casts.
            if (100 == holder.replyTotal) {
                holder.reportArea.setVisibility(View.VISIBLE);
                ((ImageView) (holder.reportArea)).setImageResource(R.drawable.admin);
            } else if (99 == holder.replyTotal) {
                holder.reportArea.setVisibility(View.VISIBLE);
                ((ImageView) (holder.reportArea)).setImageResource(R.drawable.vip);
            } else {
                holder.reportArea.setVisibility(View.GONE);
            }

            // A positive payed value shows the payed badge and restyles the nickname through
            // NameStyler.
            if (holder.likeTotal > 0) {
                holder.followArea.setVisibility(View.VISIBLE);
                NameStyler.applyStyle(holder.nickNameView, context);
            } else {
                holder.followArea.setVisibility(View.GONE);
            }

        }

        // level is parsed outside any try and shown as text in jokeNameView.
        holder.pageIndex = Integer.parseInt(items.get(p_i).get(
                "level").toString());
        holder.jokeNameView.setText(holder.pageIndex + "");
        holder.nickName = items.get(p_i).get(
                "listenCount").toString();
        holder.favCount = items.get(p_i).get(
                "favCount").toString();
        holder.nameView.setText(holder.nickName);
        // Only a userSex of exactly "0" gives sortMode 0 and the female icon; a missing key throws
        // inside the try, leaving sex empty, so it and any other value give 1 and the male icon.
        String sex = "";
        try {
            sex = items.get(p_i).get("userSex")
                    .toString();
        } catch (Exception e) {
        }
        int sortMode = 1;
        if (sex == null || !sex.equals("0")) {
            sortMode = 1;
        } else {
            sortMode = 0;
        }
        holder.sortMode = sortMode;
        String title = items.get(p_i).get("userIcon")
                .toString();
        holder.title = title;
        if (sortMode == 1) {
            holder.vipPayIconView.setImageResource(R.drawable.male);
        } else {
            holder.vipPayIconView.setImageResource(R.drawable.female);
        }
        // The default gender icon is replaced by the userIcon image only when its URL ends in
        // ".png".
        if (title != null && title.endsWith(".png")) {
            ImageLoader.getInstance().displayImage(title, holder.vipPayIconView);
        }
        // The chosen mode is also stored on the icon under keyUserSex.
        holder.vipPayIconView.setTag(R.id.keyUserSex, Integer.valueOf(sortMode));

        try {
            // Failures while creating these listeners are logged rather than thrown, so the row is
            // still returned.
            holder.jokeIconView.setOnClickListener(new ProfileClickListener(this, p_i));
            holder.genderIconView.setOnClickListener(new PlayClickListener(this, p_i, cachedview));
        } catch (Exception e) {
            Log.e("JokeSimpleAdapter:388", e.getMessage() == null ? "null" : e.getMessage());
        }
        holder.mediaUrl = items.get(p_i).get("shareLink")
                .toString();
        holder.levelValue = gift;
        holder.vipLevel = fund;
        items.get(p_i).get("xfqCount");
        String score = items.get(p_i).get("isUserBanned")
                .toString();
        String banTimes = items.get(p_i).get("banTimes")
                .toString();
        holder.colorIndex = Integer.parseInt(score);
        holder.downloadState = Integer.parseInt(banTimes);
        // isUserBanned 1 marks a banned user: fewer than 5 banTimes shows the speech-ban label, 5
        // or more the full ban label, in parentheses after the name. E.g. banTimes 3 gives the
        // speech-ban text.
        if (holder.colorIndex == 1) {
            if (holder.downloadState < 5)
                score = context.getResources().getString(R.string.account_status_be_forbiden_speek);
            else
                score = context.getResources().getString(R.string.account_status_be_forbiden);

            holder.tagView.setText(" (" + score + ")");
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
        // Storing the holder as the tag lets the next call for this position reuse it, and is what
        // the timeLengthView check reads.
        cachedview.setTag(holder);
        ret = cachedview;
        return ret;
    }

}
