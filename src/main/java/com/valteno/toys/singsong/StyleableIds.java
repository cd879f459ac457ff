/*
 * Groups of attribute resource ids for custom views, each an int array paired with index constants
 * giving positions in that array, in the shape that Android's obtainStyledAttributes and
 * TypedArray lookups use.
 */
package com.valteno.toys.singsong;

public final class StyleableIds
{

    /**
     * Nine ids, so these constants run from 0 to 8; for example activeColor 0 reads the first
     * entry and snap 8 the last.
     */
    public static final int CircleFlowIndicator[] = {
        2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983
    };
    /**
     * Each array's ids are listed in ascending order, and each index constant must keep pointing
     * at its attribute's slot if entries change.
     */
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeType = 7;
    public static final int CircleFlowIndicator_centered = 4;
    public static final int CircleFlowIndicator_fadeOut = 5;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 6;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int CircleFlowIndicator_snap = 8;
    public static final int CircleFlowIndicator_spacing = 3;
    /**
     * Six ids, indexed 0 to 5; max is 0 and Inside_Interval is 5.
     */
    public static final int RoundProgressBar[] = {
        2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973
    };
    public static final int RoundProgressBar_Inside_Interval = 5;
    public static final int RoundProgressBar_Paint_Color = 3;
    public static final int RoundProgressBar_Paint_Width = 2;
    public static final int RoundProgressBar_Show_Bottom = 4;
    public static final int RoundProgressBar_fill = 1;
    public static final int RoundProgressBar_max = 0;
    /**
     * Ten ids, indexed 0 to 9, with titleMarginTop first and customTypeface last.
     */
    public static final int TitleFlowIndicator[] = {
        2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993
    };
    public static final int TitleFlowIndicator_customTypeface = 9;
    public static final int TitleFlowIndicator_footerColor = 8;
    public static final int TitleFlowIndicator_footerLineHeight = 7;
    public static final int TitleFlowIndicator_selectedBold = 3;
    public static final int TitleFlowIndicator_selectedColor = 2;
    public static final int TitleFlowIndicator_selectedSize = 4;
    public static final int TitleFlowIndicator_textColor = 5;
    public static final int TitleFlowIndicator_textSize = 6;
    public static final int TitleFlowIndicator_titleMarginBottom = 1;
    public static final int TitleFlowIndicator_titleMarginTop = 0;
    /**
     * A single id, so ViewFlow_sidebuffer can only be 0.
     */
    public static final int ViewFlow[] = {
        2130771974
    };
    public static final int ViewFlow_sidebuffer = 0;
    /**
     * Six ids; the constants are not declared in array order, and vpiTitlePageIndicatorStyle is 3
     * while vpiTabPageIndicatorStyle is 4.
     */
    public static final int ViewPagerIndicator[] = {
        2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999
    };
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
}
