package com.valteno.toys.feed;

/**
 * The fields of one group as the server lists them; GroupViewHolder adds the row views.
 */
public class GroupInfo
{

    /**
     * Every field is a string, counts and ids included, so callers parse them before any
     * arithmetic.
     */
    public String id;
    public String name;
    public String imageUrl;
    public String desc;
    public String notice;
    public String level;
    public String memberCount;
    public String maxMemberCount;
    public String createBy;
    public String createByName;
    public String createByAvatar;
    public String checkinCount;
    public String checkinPercent;
}
