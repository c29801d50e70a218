/*
 * Holds app-wide switches and defaults: one final flag, three final strategy codes, and mutable
 * statics for the default SKU, subject, names, share image address and home-page display options.
 */
package com.evdanix.qbanklib.api;

/**
 * The fields that are not final are plain statics, so code anywhere can change them at runtime,
 * and every later reader sees the new value.
 */
public class LibConstants {
    /**
     * 是否显示问答/热题
     */
    public static final boolean isShowQuestion = false;
    /**
     * ZIXUNBUTTON_SHOW_STRATEGY holds one of these three codes and starts at 2, always hide.
     */
    public static final int ZIXUNBUTTON_SHOW_STRATEGY_ISNT_VIP_SHOW = 0;
    public static final int ZIXUNBUTTON_SHOW_STRATEGY_ALWAY_SHOW = 1;
    public static final int ZIXUNBUTTON_SHOW_STRATEGY_ALWAY_HIDE = 2;
    //初始化sku 一级
    public static int DEFAULT_SKU = 4;
    //初始化sku 二级
    public static int DEFAULT_SUBJECT = 687;
    //初始化sku 一级名称
    public static String DEFAULT_SKU_NAME = "四级君";
    //初始化sku 二级名称
    public static String DEFAULT_SUB_NAME = "";
    //初始化分享图片url
    public static String SHARE_IMG_URL = "https://assets.example/image/share_icon.png";
    /*----private---start*/
    //是否显示首页咨询按钮
    public static boolean SHOWZIXUNBUTTON = true;
    public static boolean REPORT_STYLE_IS_CLASS = false;
    public static boolean NEED_SHARE = true;
    //只有vip才能看真题
    public static boolean ONLY_VIP_CAN_SEE_REAL = false;
    //是否显示首页签到和成绩
    public static boolean IS_SHOW_HOME_DAY_AND_SCORE_VIEW = true;
    //是否展示浮空的问答按钮
    public static boolean IS_SHOW_QUESTION_BUTTON = false;
    //首页能否手动滑动ITEM
    public static boolean HOME_ITEM_SLIDE_ENABLE = true;
    //是否展示底部热题
    public static boolean SHOW_RALE_QUESTION_BOTTOM = false;
    public static boolean SHOW_RALE_QUESTION_HEAD = false;
    //头部咨询按钮展示策略
    public static int ZIXUNBUTTON_SHOW_STRATEGY = ZIXUNBUTTON_SHOW_STRATEGY_ALWAY_HIDE;
/*----private---end*/
}
