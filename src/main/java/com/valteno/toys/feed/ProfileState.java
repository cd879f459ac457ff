/*
 * Holds the views and values of one list row, plus extra fields for profile, rank, paging and
 * check-in display. All fields are public and written directly by their users. The constructor
 * stores the owning adapter and gives defaults to some counters and strings. ProfileOpenListener
 * reads followUserId from an instance when a row is tapped, so whatever was last written there
 * decides which profile opens.
 */
package com.valteno.toys.feed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.android.widget.RoundProgressBar;

public final class ProfileState
{
    public TextView usernameView;
    public TextView nicknameView;
    public TextView introView;
    public TextView levelView;
    public TextView vipView;
    public TextView payedView;
    public TextView followStateView;
    public View bannedLayout;
    public TextView statusTextView;
    public TextView statusView;
    public View followAreaLayout;
    public View unfollowAreaLayout;
    public Button followButton;
    public ImageView bannerImage;
    public ImageView iconImage;
    public ImageView frameImage;
    public TextView nameView;
    public TextView rankView;
    public ImageView badgeImage;
    public ImageView profileIconImage;
    public ImageView vipBadgeImage;
    public ImageView adminBadgeImage;
    public ImageView levelImage;
    public TextView charmTitle;
    public TextView charmValue;
    public TextView fortuneTitle;
    public TextView fortuneValue;
    public ImageView genderImage;
    public ImageView avatarImage;
    public TextView sendGiftView;
    public String sessionToken;
    public View giftArea;
    public View followArea;
    public View unfollowArea;
    public boolean loaded;
    public TextView followingView;
    public int userId;
    public int rankIndex;
    /**
     * followerCount is kept as text while followingCount is a number; both start at zero.
     */
    public String followerCount;
    public int followingCount;
    public int giftCount;
    public String nickname;
    public View checkinTopLayout;
    public ImageView checkinTopImage;
    public ImageView checkinOrderImage;
    public int checkinTimes;
    public int checkinDays;
    public String[] titles;
    public String[] values;
    public String location;
    public int pageIndex;
    public int pageSize;
    public int maxPage;
    public String sortKey;
    public int charmScore;
    public int fortuneScore;
    public int banTimes;
    public View vipLayout;
    public int vipLevel;
    public int payedLevel;
    public int sexCode;
    public String pendingAction;

    // the song row's views and values as JokeListAdapter binds them
    public TextView followName;
    public TextView followDesc;
    public TextView followTime;
    public Button kgroupNameButton;
    public TextView authorName;
    public TextView authorNameStatus;
    public ImageView playerImage;
    public ImageView playButton;
    public RoundProgressBar playProgress;
    public TextView title;
    public TextView timeLength;
    public TextView createdTime;
    public ImageView downloadingIndicator;
    public TextView likeNum;
    public TextView favNum;
    public TextView listenNum;
    public TextView commentNum;
    public TextView levelText;
    public View donateIcon;
    public ImageView profileIcon;
    public ImageView avatar;
    public View vipUser;
    public View vipUserPay;
    public TextView xfqNum;
    public TextView flowerNum;
    public View commentList;
    public TextView commentUserName;
    public TextView commentContent;
    public ImageView xfqUserIcon1;
    public ImageView xfqUserIcon2;
    public ImageView xfqUserIcon3;
    public ImageView giftUserIcon1;
    public ImageView giftUserIcon2;
    public ImageView giftUserIcon3;
    public View middleArea;
    public View flowerTool;
    public View goToTopTool;
    public ImageView goToTopImage;
    /**
     * ProfileOpenListener reads this at tap time; a value of 0 or less there means the author is
     * not registered.
     */
    public int followUserId;
    public int kGroupId;
    public String isDonate;
    public int vip;
    public String vipInfo;
    public int payed;
    public int world;
    public int authorWorld;
    public int xfqStatus;
    public int xfqCount;
    public int flowerCount;
    public String[] lastGiftUsers;
    public String[] lastXfqUsers;
    public int level;
    public String listenCount;
    public String favCount;
    public int userSex;
    public String userIcon;
    public String shareLink;
    public int color;
    public int isUserBanned;

    /**
     * The adapter this holder belongs to, set once in the constructor.
     */
    final JokeListAdapter owner;

    /**
     * Paging starts at page 1 with a page size and page count of 1, and rankIndex starts at -1.
     * followerCount starts as "0", and sortKey, location and nickname as empty strings. View
     * fields and every field not set here keep Java defaults: null, 0 or false.
     */
    public ProfileState(JokeListAdapter jokelistadapter)
    {
       owner = jokelistadapter;
        pendingAction = null;
        loaded = false;
        sessionToken = null;
        pageIndex = 1;
        sortKey = "";
        location = "";
        rankIndex = -1;
        followerCount = "0";
        followingCount = 0;
        giftCount = 0;
        nickname = "";
        checkinDays = 0;
        checkinTimes = 0;

        pageSize = 1;
        maxPage = 1;
        charmScore = 0;
        fortuneScore = 0;
        banTimes = 0;
 
        vipLevel = 0;
        payedLevel = 0;
        sexCode = 0;
    }
}
