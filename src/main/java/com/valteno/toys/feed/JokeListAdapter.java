/*
 * Turns a list of HashMap rows into a feed ListView with four row kinds: plain song rows, song
 * rows with follow info, followed users' photo posts and followed users' kgroup posts.
 * getItemViewType maps each row's follow_type to one of these kinds, and getView builds or reuses
 * the matching row. Song rows go through bindItemRow and are cached by position in viewCache,
 * while photo and kgroup rows use holders tagged on convertView. Bound rows attach this package's
 * click listeners, which read context and playClickCallback from this adapter; the callback must
 * therefore be set through setPlayClickCallback before any play button is clicked.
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
 * a list adapter. display song rows and followed users' posts (songs, photos, kgroups).
 */
public final class JokeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	/**
	 * Held by reference, not copied, so the list returned by getItems is the same one the adapter
	 * reads.
	 */
	private ArrayList<HashMap<String, Object>> items;
	/**
	 * The click listeners in this package read this context to start activities and show toasts.
	 */
	Context context;

	/**
	 * When true, bindItemRow leaves the vip and paid-user badges untouched; the constructor sets
	 * it to false.
	 */
	boolean hideVipBadge = false;

	AudioManager audioManager = null;
	MediaPlayer mediaPlayer = null;

	/**
	 * Song row views keyed by list position. A position keeps its view across scrolls instead of
	 * sharing recycled views with other positions, so the map holds up to one view per song row
	 * that has been shown.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

	PostResultHandler itemHelper = new PostResultHandler(this);

	private String sourceTag = null;

	/**
	 * Receives play-button clicks through PlayClickListener2. It stays null until
	 * setPlayClickCallback is called.
	 */
	ProfileActionListener playClickCallback;

	public JokeListAdapter(Context context,
			ArrayList<HashMap<String, Object>> items, String sourceTag) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.hideVipBadge = false;
		this.sourceTag = sourceTag;
	}

	public final ArrayList<HashMap<String, Object>> getItems() {
		return items;
	}

	public final void setPlayClickCallback(ProfileActionListener callback) {
		playClickCallback = callback;
	}

	/**
	 * just return items size
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return 0;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final int getItemViewType(int position) {

		// follow_type 1 maps to kind 0, 5 to 1, 3 to 2, and 6 or 7 to 3; a missing or null key, or
		// any other number, falls back to 0. For example, "7" parses to 7 and gives kind 3. A
		// non-numeric value makes parseInt throw NumberFormatException.
		if (items.get(position).containsKey("follow_type")) {
			Object objFollowType = items.get(position).get("follow_type");
			if (objFollowType != null) {
				int type = Integer.parseInt(objFollowType.toString());
				if (type == 1) {
					return 0;
				} else if (type == 5) {
					return 1;
				} else if (type == 3) {
					// pics
					return 2;
				} else if (type == 6 || type == 7) {
					// kgroup
					return 3;
				}
			}
		}
		return 0;
	}

	/**
	 * There are 4 different types: (1) 0: song row, (2) 1: song row with
	 * follow info; (3) 2: follow photos, (4) 3: follow kgroup.
	 */
	@Override
	public final int getViewTypeCount() {
		// This count must cover every kind getItemViewType can return (0 to 3), because ListView
		// keeps one recycle bin per view type.
		return 4;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		int type = getItemViewType(position);

		// Song rows are built and cached by position in bindItemRow, which builds the row again
		// when the cached one is of the other kind. The photo and kgroup rows below reuse
		// convertView when it carries their holder, and inflate a fresh view otherwise.
		if (type == 0 || type == 1) {
			v = bindItemRow(position, type);
		} else if (type == 2) {
			// pics
			FollowPicsViewHolder vh = null;
			if (v == null || !(v.getTag() instanceof FollowPicsViewHolder)) {
				vh = new FollowPicsViewHolder(this);
				// Inflating with a null parent means the root layout params in the row XML are not
				// applied.
				v = inflater.inflate(R.layout.follow_pics_row, null);

				vh.followName = (TextView) v.findViewById(R.id.follow_name);
				vh.descText = (TextView) v.findViewById(R.id.desc_text);
				vh.descTime = (TextView) v.findViewById(R.id.desc_time);

				vh.uploadImage1 = (ImageView) v.findViewById(R.id.upload_image1);
				vh.uploadImage2 = (ImageView) v.findViewById(R.id.upload_image2);
				vh.uploadImage3 = (ImageView) v.findViewById(R.id.upload_image3);
				vh.uploadImage4 = (ImageView) v.findViewById(R.id.upload_image4);

				v.setTag(vh);
			} else {
				// This branch uses convertView's tag, which holds a holder from the same layout.
				vh = (FollowPicsViewHolder) v.getTag();
			}

			// pics
			vh.userId = Integer.parseInt(items.get(position).get("follow_userid")
					.toString());
			vh.nickName = items.get(position).get("follow_nickname").toString();
			vh.followName.setText(vh.nickName);
			vh.descText.setText(items.get(position).get("follow_desc").toString());
			vh.descTime.setText(items.get(position).get("follow_create_time")
					.toString());

			String iconImgUrl = items.get(position).get("photoUrl").toString();
			ImageLoader.getInstance().displayImage(iconImgUrl, vh.uploadImage1);

			int userId = vh.userId;
			if (vh.followName != null) {
				// A new listener is set on every bind, replacing the one left from the row's
				// earlier position, so a reused row opens the profile for its current data.
				vh.followName.setOnClickListener(new PicsFollowProfileListener(this, userId));
			}
		} else if (type == 3) {
			// kgroup
			RankRow holder;
			if (v == null || !(v.getTag() instanceof RankRow)) {
				// follow_kgroup_row
				holder = new RankRow();
				v = inflater.inflate(R.layout.follow_kgroup_row, null);
				holder.followName = (TextView) v.findViewById(R.id.follow_name);
				holder.descText = (TextView) v.findViewById(R.id.desc_text);
				holder.descTime = (TextView) v.findViewById(R.id.desc_time);
				holder.groupIcon = (ImageView) v.findViewById(R.id.group_icon);
				holder.groupName = (TextView) v.findViewById(R.id.group_name);
				holder.worldName = (TextView) v.findViewById(R.id.world_name);
				v.setTag(holder);
			} else {
				holder = (RankRow) v.getTag();
			}

			holder.followName.setText(items.get(position).get("follow_nickname")
					.toString());
			holder.descText.setText(items.get(position).get("follow_desc").toString());
			holder.descTime.setText(items.get(position).get("follow_create_time")
					.toString());

			holder.groupName.setText(items.get(position).get("name").toString());

			String imageUrl1 = items.get(position).get("imageUrl").toString();
			ImageLoader.getInstance().displayImage(imageUrl1, holder.groupIcon);

			holder.worldName.setText(items.get(position).get("worldName").toString());
			// id is the kgroup's id, while follow_userid is the user who followed it; only the
			// follower is wired to a click.
			holder.groupId = Integer
					.parseInt(items.get(position).get("id").toString()); // kgroup
																			// id
			holder.followUserId = Integer
					.parseInt(items.get(position).get("follow_userid")
							.toString());
			int userId = holder.followUserId;
			if (holder.followName != null) {
				holder.followName.setOnClickListener(new KGroupFollowProfileListener(
						this, userId));
			}
		} else {
			// Not reached for kinds 0 to 3, which are the only values getItemViewType returns.
			v = null;
		}

		return v;
	}

	/**
	 * (1) type 0: song row, (2) type 1: song row with follow info.
	 */
	private View bindItemRow(int position, int type) {

		// Type 1 selects the follow layout, which adds the follow name, description and time views
		// that type 0 lacks.
		boolean isFollow = false;
		if (type == 1) {
			isFollow = true;
		}

		View v;
		ProfileState vh;

		// A cached view is reused only when its kind matches, and a non-null followName in its
		// holder marks a follow row. For example, if position 4 was cached as a plain row
		// (followName null, so false) and is now type 1 (true), the kinds mismatch, so a follow
		// row is inflated and replaces the cache entry.
		if (viewCache.get(position) == null
				|| (((ProfileState) viewCache.get(position).getTag()).followName != null) != isFollow) {
			// The holder keeps every view of the row plus per-row values that the click listeners
			// read later.
			vh = new ProfileState(JokeListAdapter.this);
			if (isFollow) {
				// song_item_row_follow_page
				v = inflater.inflate(R.layout.song_item_row_follow_page, null);
				// add follow tips
				vh.followName = (TextView) v.findViewById(R.id.follow_name);
				vh.followDesc = (TextView) v.findViewById(R.id.desc_text);
				vh.followTime = (TextView) v.findViewById(R.id.desc_time);
			} else {
				// song_item_row
				v = inflater.inflate(R.layout.song_item_row, null);
			}

			vh.kgroupNameButton = (Button) v.findViewById(R.id.kgroup_name);
			vh.authorName = (TextView) v.findViewById(R.id.author_name);
			vh.playerImage = (ImageView) v.findViewById(R.id.player_image);
			vh.playProgress = (RoundProgressBar) v.findViewById(R.id.play_progress);
			vh.title = (TextView) v.findViewById(R.id.title);
			vh.timeLength = (TextView) v.findViewById(R.id.time_length);

			vh.createdTime = (TextView) v.findViewById(R.id.created_time);

			vh.downloadingIndicator = (ImageView) v.findViewById(R.id.joke_downloading_indicator);
			// the data bind
			vh.likeNum = (TextView) v.findViewById(R.id.like_num);
			vh.favNum = (TextView) v.findViewById(R.id.fav_num);
			vh.donateIcon = v.findViewById(R.id.donate_icon);

			vh.listenNum = (TextView) v.findViewById(R.id.listen_num);

			vh.profileIcon = (ImageView) v.findViewById(R.id.profile_icon);

			// vip
			vh.vipUser = v.findViewById(R.id.vip_user);// 会员
			vh.vipUserPay = v.findViewById(R.id.vip_user_pay);// 打赏用户

			// userId is read only when the row is built, so a cached view keeps this value on
			// later binds. A missing or non-numeric value is only printed and leaves the field
			// unset.
			try {
				vh.userId = Integer.parseInt(items.get(position).get("userId")
						.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 消费区
			vh.xfqNum = (TextView) v.findViewById(R.id.xfq_num);
			vh.flowerNum = (TextView) v.findViewById(R.id.flower_num);
			vh.commentList = v.findViewById(R.id.comment_list);
			vh.commentUserName = (TextView) v.findViewById(R.id.comment_user_name);
			vh.commentContent = (TextView) v.findViewById(R.id.comment_content);

			// 殷勤狗头像区
			vh.xfqUserIcon1 = (ImageView) v.findViewById(R.id.xfq_user_icon1);
			vh.xfqUserIcon2 = (ImageView) v.findViewById(R.id.xfq_user_icon2);
			vh.xfqUserIcon3 = (ImageView) v.findViewById(R.id.xfq_user_icon3);

			// 送花用户头像区
			vh.giftUserIcon1 = (ImageView) v.findViewById(R.id.gift_user_icon1);
			vh.giftUserIcon2 = (ImageView) v.findViewById(R.id.gift_user_icon2);
			vh.giftUserIcon3 = (ImageView) v.findViewById(R.id.gift_user_icon3);
			vh.middleArea = v.findViewById(R.id.middle_area2);

			// 消费区
			vh.flowerTool = v.findViewById(R.id.tool_health_flower_icon);
			vh.goToTopTool = v.findViewById(R.id.tool_go_to_top_icon);
			vh.goToTopImage = (ImageView) v.findViewById(R.id.tool_go_to_top_icon_image);
			// 重新定义
			vh.avatar = (ImageView) v.findViewById(R.id.profile_icon);
			vh.playButton = (ImageView) v.findViewById(R.id.player_image); // click to
																	// play
			vh.levelText = (TextView) v.findViewById(R.id.level);
			vh.commentNum = (TextView) v.findViewById(R.id.comment_num);
			vh.authorNameStatus = (TextView) v.findViewById(R.id.author_name_status);
			viewCache.put(position, v);
		} else {
			v = viewCache.get(position);
			vh = (ProfileState) v.getTag();
		}

		// Follow rows are always built with followName, followDesc and followTime, so these views
		// are non-null here.
		if (isFollow) {
			vh.followName.setText(items.get(position).get("follow_nickname").toString());
			vh.followDesc.setText(items.get(position).get("follow_desc").toString());
			vh.followTime.setText(items.get(position).get("follow_create_time")
					.toString());
			int userId = Integer.parseInt(items.get(position)
					.get("follow_userid").toString());
			vh.followUserId = userId;
		}

		// The name comes from remarkName when it is non-empty, otherwise from nickName. If both
		// are empty, the deviceId from index 11 on is appended to the empty name; with no
		// deviceId, the anonymous string is used. For example, empty names and the 16-character
		// deviceId "ABCDEFGHIJKLMNOP" give "LMNOP". A deviceId shorter than 11 characters throws,
		// the exception is caught, and the name stays empty.
		String mUserNameStr = items.get(position).get("nickName").toString();
		if (items.get(position).get("remarkName") != null// 优先显示 用户自己修改的昵称
				&& !"".equals(items.get(position).get("remarkName").toString())) {
			mUserNameStr = items.get(position).get("remarkName").toString();
		}
		if (mUserNameStr == null || mUserNameStr.equals("")) {
			String deviceId = "";
			if (items.get(position).get("deviceId") != null) {
				deviceId = items.get(position).get("deviceId").toString();
			} else {
				deviceId = "";
			}
			// 显示设备id和“匿名用户”
			String strDeviceId = "";
			if (deviceId != null && !deviceId.equals("")) {
				try {
					strDeviceId = deviceId.substring(11);
					mUserNameStr = mUserNameStr + strDeviceId;
				} catch (Exception e) {
					strDeviceId = "";
				}

			} else {
				mUserNameStr = (String) SingSongMainActivity.activity
						.getText(R.string.anonymous);
			}
		}
		vh.authorName.setText(mUserNameStr);
		// kgroup_btn_bg
		String kgName = items.get(position).get("kGroupName").toString();
		String kgId = items.get(position).get("kGroupId").toString();
		if (kgName != null && kgName.length() > 0) {
			if (kgId != null && kgId.length() > 0) {
				try {
					vh.kGroupId = Integer.parseInt(kgId);
				} catch (Exception e) {
				}
			}
			vh.kgroupNameButton.setVisibility(View.VISIBLE);
			vh.kgroupNameButton.setText(kgName);

			int groupId = vh.kGroupId;
			vh.kgroupNameButton.setOnClickListener(new GroupInfoClickListener(this, groupId));
		}

		vh.title.setText(items.get(position).get("jokeName").toString());
		String jokeUrl = items.get(position).get("fileUrl").toString();
		String jokeId = items.get(position).get("jokeId").toString();

		// The play button carries the file URL and the joke id as keyed tags, so code holding only
		// the view can read them.
		vh.playerImage.setTag(R.id.keyJokeUrl, jokeUrl);
		vh.playerImage.setTag(R.id.keyJokeId, jokeId);

		String timeLength = items.get(position).get("timeLength").toString();
		vh.timeLength.setText(timeLength);
		String createTime = items.get(position).get("createTime").toString();
		vh.createdTime.setText(createTime);

		// The downloading indicator is reset on every bind so that a reused row never shows a
		// stale indicator.
		vh.downloadingIndicator.setVisibility(View.GONE);

		String cmtCount = items.get(position).get("commentCount").toString();
		vh.commentNum.setText(cmtCount);

		String likeCount = items.get(position).get("praiseCount").toString();
		vh.likeNum.setText(likeCount);
		String saveCount = items.get(position).get("favCount").toString();
		vh.favNum.setText(saveCount);

		vh.isDonate = items.get(position).get("isDonate").toString();
		vh.vip = Integer.parseInt(items.get(position).get("vip").toString());
		vh.vipInfo = items.get(position).get("vipInfo").toString();
		vh.payed = Integer.parseInt(items.get(position).get("payed").toString());
		vh.world = Integer.parseInt(items.get(position).get("world").toString());
		vh.authorWorld = Integer.parseInt(items.get(position).get("authorWorld")
				.toString());

		// xfqStatus is parsed without a catch, so a non-numeric value throws. xfqCount, jkxhCount
		// and commentCount are caught instead and fall back to 0.
		String xfqCount = items.get(position).get("xfqCount").toString();
		int xCount = 0;
		String signStr = items.get(position).get("xfqStatus").toString();
		vh.xfqStatus = Integer.parseInt(signStr);
		try {
			xCount = Integer.parseInt(xfqCount);
		} catch (Exception e) {

		}
		// 送花区
		String flowerCount = items.get(position).get("jkxhCount").toString();
		int fCount = 0;
		try {
			fCount = Integer.parseInt(flowerCount);
		} catch (Exception e) {

		}

		int cCount = 0;
		try {
			cCount = Integer.parseInt(cmtCount);
		} catch (Exception e) {

		}
		// 消费区。
		if (fCount <= 0 && xCount <= 0 && cCount <= 0) {
			vh.middleArea.setVisibility(View.GONE);

		} else {
			if (fCount <= 0) {
				vh.flowerTool.setVisibility(View.GONE);
			} else {
				vh.flowerNum.setText(fCount + "");
				// lastGiftUsers must be a String[] of avatar URLs, or the cast throws. Up to the
				// first three are shown and icons past the array's length are hidden, while a null
				// array leaves the icons as they were.
				String[] sender = (String[]) items.get(position).get(
						"lastGiftUsers");
				vh.lastGiftUsers = sender;
				if (sender != null) {
					if (sender.length > 0) {
						vh.giftUserIcon1.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(sender[0], vh.giftUserIcon1);
					} else {
						vh.giftUserIcon1.setVisibility(View.GONE);
					}
					if (sender.length >= 2) {
						vh.giftUserIcon2.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(sender[1], vh.giftUserIcon2);
					} else {
						vh.giftUserIcon2.setVisibility(View.GONE);
					}
					if (sender.length >= 3) {
						vh.giftUserIcon3.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(sender[2], vh.giftUserIcon3);
					} else {
						vh.giftUserIcon3.setVisibility(View.GONE);
					}
				}
			}

			if (xCount <= 0) {
				vh.goToTopTool.setVisibility(View.GONE);
			} else {
				vh.xfqNum.setText(xCount + "");
				ImageView imageView = vh.goToTopImage;
				// xfqStatus "0" shows the gray button; any other value shows the normal one.
				if ("0".equals(signStr)) {
					imageView.setImageResource(R.drawable.tool_go_to_top_gray_btn);
				} else {
					imageView.setImageResource(R.drawable.tool_go_to_top_btn);
				}

				// 显示殷勤狗头像区
				String[] sender = (String[]) items.get(position).get(
						"lastXfqUsers");
				vh.lastXfqUsers = sender;
				if (sender != null) {
					if (sender.length > 0) {
						vh.xfqUserIcon1.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(sender[0], vh.xfqUserIcon1);
					} else {
						vh.xfqUserIcon1.setVisibility(View.GONE);
					}
					if (sender.length >= 2) {
						vh.xfqUserIcon2.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(sender[1], vh.xfqUserIcon2);
					} else {
						vh.xfqUserIcon2.setVisibility(View.GONE);
					}
					if (sender.length >= 3) {
						vh.xfqUserIcon3.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(sender[2], vh.xfqUserIcon3);
					} else {
						vh.xfqUserIcon3.setVisibility(View.GONE);
					}
				}
			}

			// 显示评论
			if (cCount > 0) {
				vh.commentList.setVisibility(View.VISIBLE);
				String commentAuthor = items.get(position)
						.get("lastCommentAuthor").toString();
				String commentCont = items.get(position).get("lastCommentStr")
						.toString();
				String vipStr = items.get(position)
						.get("lastCommentAuthorIsVip").toString();
				String commenttype = items.get(position)
						.get("lastCommentType").toString();
				int vipi = 0;
				// From here on, type holds the comment kind, not the row kind, and defaults to 1
				// (text). The vip flag is parsed first, so if it is non-numeric the exception
				// skips the type parse and the comment shows as text. For example, lastCommentType
				// "0" with a valid vip flag selects the audio branch.
				type = 1;
				try {
					vipi = Integer.parseInt(vipStr);
					type = Integer.parseInt(commenttype);
				} catch (Exception e) {

				}
				vh.commentUserName.setText(commentAuthor + "：");

				// For an audio comment, lastCommentStr is not shown as text. It is passed to
				// CommentAudioClickListener as the clip to play, and the view becomes a play
				// button.
				if (type == 0) {
					// audio comment
					vh.commentContent.setClickable(true);
					vh.commentContent.setText("");
					vh.commentContent.setMinimumWidth(100);
					vh.commentContent.setBackgroundResource(R.drawable.audio_comment_play);
					vh.commentContent.setOnClickListener(new CommentAudioClickListener(JokeListAdapter.this, commentCont));
				} else {
					// text comment
					vh.commentContent.setText(commentCont);
				}
				if (vipi > 0) {
					vh.commentUserName.setTextColor(0xFFF83C3C);

				}
			} else {
				vh.commentList.setVisibility(View.GONE);
			}
		}

		// 花粉区链接
		vh.flowerTool.setOnClickListener(new ConsumeListFirstClickListener(this,jokeId));

		vh.goToTopTool.setOnClickListener(new ConsumeListSecondClickListener(this,jokeId));

		// Only isDonate "1" shows the donate icon and the green title; any other value hides the
		// icon and resets the title color.
		if ("1".equals(vh.isDonate)) {
			vh.donateIcon.setVisibility(View.VISIBLE);
			vh.title.setTextColor(0xFF48B82C);
			vh.donateIcon.setOnClickListener(new DonateClickListener2(this));
		} else {
			vh.donateIcon.setVisibility(View.GONE);

			vh.title.setTextColor(context.getResources().getColor(R.color.sc_black));
		}

		int color = 0;

		// A missing or non-numeric color leaves the value at 0.
		try {
			color = Integer.parseInt(items.get(position).get("color")
					.toString());
		} catch (Exception e) {

		}
		// kept for the song page, which gets it as the "color" extra
		vh.color = color;

		// 0 and out-of-range values keep the title color chosen above. For example, color 3 uses
		// colorPalette[3] when the palette has at least 4 entries.
		if (color > 0 && color < ServerHelper.colorPalette.length) {
			vh.title.setTextColor(ServerHelper.colorPalette[color]);
		}

		// vip 100 shows the admin badge, 99 shows the vip badge, and any other value hides the
		// badge. A payed value above 0 also shows the paid badge and styles the author name
		// through NameStyler.
		if (!hideVipBadge) {
			if (100 == vh.vip) {
				vh.vipUser.setVisibility(View.VISIBLE);
				((ImageView) vh.vipUser).setImageResource(R.drawable.admin);
			} else if (99 == vh.vip) {
				vh.vipUser.setVisibility(View.VISIBLE);
				((ImageView) vh.vipUser).setImageResource(R.drawable.vip);
			} else {
				vh.vipUser.setVisibility(View.GONE);
			}

			if (vh.payed > 0) {
				vh.vipUserPay.setVisibility(View.VISIBLE);
				NameStyler.applyStyle(vh.authorName, context);
			} else {
				vh.vipUserPay.setVisibility(View.GONE);
			}
		}

		// level, listenCount and favCount have no fallback, so a missing key or a non-numeric
		// level throws.
		vh.level = Integer.parseInt(items.get(position).get("level").toString());
		vh.levelText.setText(vh.level + "");
		vh.listenCount = items.get(position).get("listenCount").toString();
		vh.favCount = items.get(position).get("favCount").toString();
		vh.listenNum.setText(vh.listenCount);
		// userSex "0" means female. Any other value, or a missing key (whose exception is caught
		// and printed), counts as male and is stored as 1.
		String userSex = "";
		boolean sex = true;
		try {
			userSex = items.get(position).get("userSex").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userSex != null && userSex.equals("0")) {
			sex = false;// 女
		}

		vh.userSex = sex == true ? 1 : 0;

		String headUrl = items.get(position).get("userIcon").toString();
		vh.userIcon = headUrl;
		if (sex) {
			vh.profileIcon.setImageResource(R.drawable.male);
		} else {
			vh.profileIcon.setImageResource(R.drawable.female);
		}

		// The sex-based placeholder is set first, and ImageLoader loads over it only when the URL
		// ends in ".png".
		if (headUrl != null && headUrl.endsWith(".png")) {
			ImageLoader.getInstance().displayImage(headUrl, vh.profileIcon);
		}

		vh.profileIcon.setTag(R.id.keyUserSex, sex == true ? 1 : 0);

		// A failure while attaching these listeners is logged, and binding carries on.
		try {
			if (vh.followName != null) {
				vh.followName.setOnClickListener(new ProfileOpenListener(this,vh));
			}
			vh.avatar.setOnClickListener(new ProfileClickListener2(this,position));
			vh.playButton.setOnClickListener(new PlayClickListener2(this,position, v));
		} catch (Exception e) {
			Log.e("JokeSimpleAdapter:388", e.getMessage() == null ? "null" : e.getMessage());
		}

		vh.shareLink = items.get(position).get("shareLink").toString();

		vh.flowerCount = fCount;
		vh.xfqCount = xCount;
		items.get(position).get("xfqCount");
		// isUserBanned 1 adds a status after the name: muted while banTimes is under 5, frozen
		// from 5 on. For example, banTimes 5 shows the frozen text. Both fields are parsed without
		// a catch.
		vh.isUserBanned = Integer.parseInt(items.get(position).get("isUserBanned")
				.toString());// 用户是否被禁言:1=禁言,0=正常。

		vh.banTimes = Integer.parseInt(items.get(position).get("banTimes").toString());

		if (vh.isUserBanned == 1)
		{
			if (vh.banTimes < 5) {
				// 显示 被禁言
				String bannedName = context.getResources().getString(
						R.string.account_status_be_forbiden_speek);
				vh.authorNameStatus.setText(" (" + bannedName + ")");
			} else {
				// 显示 被冻结
				String bannedName = context.getResources().getString(
						R.string.account_status_be_forbiden);
				vh.authorNameStatus.setText(" (" + bannedName + ")");
			}
			vh.authorNameStatus.setVisibility(View.VISIBLE);
		} else {
			vh.authorNameStatus.setVisibility(View.GONE);
		}

		// Tagging the view with its holder lets the kind check and the reuse branch at the top
		// read it back on the next bind.
		v.setTag(vh);
		return v;
	}

}
