/*
 * Holds shared integer codes and string constants. It groups login states, action request codes in
 * steps of ten, sort codes for song and user lists, follow-news event types, joke timeline and
 * popularity-window codes, tab indices, and a few string names. Values repeat across groups, so a
 * number only has meaning alongside the group it is compared against. For example,
 * SORTING_BY_POP_NEWBIE and SORTING_BY_JOKE_TOP_FAV are both 5.
 */
package com.valteno.toys.singsong.app;

public class Consts
{
	/**
	 * LOGIN and UNLOGIN are 1 and 2, while the TO_* codes run from 10 to 130 in steps of ten, so
	 * the two sets never collide.
	 */
	public final static int LOGIN = 1;
	public final static int UNLOGIN = 2;
	public final static int TO_LOGIN = 20;
	public final static int TO_REGESTER = 10;
	public final static int TO_LOGOUT = 30;
	public final static int TO_SET_AVATAR = 40;
	public final static int TO_CHECK_MESSAGE = 50;
	public final static int TO_CHANGE_WORLD = 60;
	public final static int TO_RESET_PWD = 70;
	public final static int TO_COMMENT_VIEW = 80;
	public final static int TO_COMMENT_REPLY_VIEW = 90;
	public final static int TO_SWITCH_ACCOUNT = 100;
	public final static int TO_MY_FOLLOWING = 110;
	public final static int TO_MY_FAV_SONG = 120;
	public final static int TO_MY_SONG = 130;
	
	/**
	 * List sort codes share one number space: 1–5 here, 6, 7 and 9 for user sorting, 8 for
	 * SORTING_BY_KGROUP and 10 for SORTING_BY_POP_NEWBIE_HOT.
	 */
	public final static int SORTING_BY_COMMENT_TIMELINE = 1;
	public final static int SORTING_BY_COMMENT_NUM		= 2;
	public final static int SORTING_BY_RANDOM			= 3;
	public final static int SORTING_BY_FOLLOWER			= 4;
	public final static int SORTING_BY_POP_NEWBIE		= 5;
	
	public final static int FOLLOW_NEWS_TYPE_PUBLIC_SONG = 1;
	public final static int FOLLOW_NEWS_TYPE_UPDATE_ICON = 2;
	public final static int FOLLOW_NEWS_TYPE_SHARE_PICS = 3;
	public final static int FOLLOW_NEWS_TYPE_UPDATE_DESC = 4;
	public final static int FOLLOW_NEWS_TYPE_LIKE_SONG = 5;
	public final static int FOLLOW_NEWS_TYPE_JION_GROUP = 6;
	public final static int FOLLOW_NEWS_TYPE_CREATE_GROUP = 7;
	
	public final static int SORTING_USER_BY_FORTUNE = 6;
	public final static int SORTING_USER_BY_CHARM  = 7;
	public final static int SORTING_USER_BY_CHECKINDAYS = 9;
	
	public final static int SORTING_BY_KGROUP = 8;
	public final static int SORTING_BY_POP_NEWBIE_HOT	= 10;
	
	/**
	 * The joke timeline code is 0, the same as SORTING_BY_JOKE_POP_ONE_DAY below.
	 */
	public final static int SORTING_BY_JOKE_TIMELINE = 0;
	public final static int SORTING_BY_JOKE_TOP_FAV = 5;
	
	
	/**
	 * Popularity-window codes are not contiguous: they skip 5 and 6, and 5 is used by
	 * SORTING_BY_JOKE_TOP_FAV.
	 */
	public final static int SORTING_BY_JOKE_POP_ONE_DAY = 0;
	public final static int SORTING_BY_JOKE_POP_TWO_DAYS = 1;
	public final static int SORTING_BY_JOKE_POP_THREE_DAYS = 2;
	public final static int SORTING_BY_JOKE_POP_ONE_WEEK = 3;
	public final static int SORTING_BY_JOKE_POP_ALWAYS = 4;
	public final static int SORTING_BY_JOKE_POP_8_HOURS = 7;
	public final static int SORTING_BY_JOKE_POP_ONE_MONTH = 8;
	public final static int SORTING_BY_JOKE_POP_ACTIVITY = 9;
	
	/**
	 * Package-private, so only classes in this package can read the tab indices.
	 */
	final static int TAB_RECENT = 0;
	final static int TAB_HOT    = 1;
	final static int TAB_ME     = 2;
	final static int TAB_FOR_MORE = 3;
	
	public final static String SERVER_URL = "serverUrl";
	public final static String SWITCH_ACCOUNT_USERNAME = "username";
	public final static String SWITCH_ACCOUNT_PASSWORD = "password";
	public final static String SWITCH_ACCOUNT_ACTION   = "action";
}
