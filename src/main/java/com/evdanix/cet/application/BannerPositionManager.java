/*
 * Integer ids for ad positions on the VIP info page, live list, home page, user center and other
 * screens; the values are not contiguous.
 */
package com.evdanix.cet.application;

public class BannerPositionManager {

    //新的vip信息界面位置
    public static final int AD_POSITION_VIP_INFO_PAGE     = 1;
    //打开直播列表界面位置
    public static final int AD_POSITION_OPEN_LIVE_LIST_PAGE = 2;

    public static final int WORD_MAIN_PAGE_AD_POSITION     = 3;

    //新版报告升级广告位
    public static final int AE_REPORT_UPGRADE_ENTRANCE  = 5;

    public static final int USER_CENTER     = 6;

    //首页广告位ID
    public static final int MAIN_PAGE_AD_POSITION     = 7;

    public static final int CLASS_AD_POSITION     = 19;
}
