/*
 * Bit flags for APPLivingVodBean.actionConfig: each public constant is a distinct power of two
 * from 1 up to 2097152, using bits 0 to 21 once each, so any set can be OR-ed in with setAction
 * and tested singly with containAction.
 */
package com.evdanix.living_export;

public class APPLivingVodAction {

    /**
     * Private, and holds the same value 1 as ACTION_LIVING_OPENFREE, so a set bit 0 cannot tell
     * the two apart.
     */
    private static final int TEMP_ACTION = 1;

    //试听
    public static final int ACTION_LIVING_OPENFREE = 1;
    //旁听
    public static final int ACTION_LIVING_CLASS = 2;
    //直播内容页面中-其他班级的视频
    public static final int ACTION_OTHERCLASS = 8;
    //录播内容页面中-开放试听的视频
    public static final int ACTION_VOD_OPENFREE = 4;
    //录播内容页面中-回放班级的视频
    public static final int ACTION_VOD_ONLINE = 16;
    //app内部的直播列表中-回放班级的视频
    public static final int ACTION_TYPE_CAST_ONLINE = 32;
    //APP内部错题转的视频
    public static final int ACTION_TYPE_CC_ONLINE = 64;
    public static final int ACTION_TYPE_CAST_OFFLINE = 128;
    public static final int ACTION_TYPE_CC_OFFLINE = 256;
    //VIP
    public static final int ACTION_VIP = 512;
    /**
     * Bit 10; ACTION_CONFIG_NO_SHARE is bit 17, a separate bit, so both can be set at once and
     * each must be checked on its own.
     */
    public static final int ACTION_CONFIG_SHARE = 1024;
    public static final int ACTION_CONFIG_XN = 2048;
    //其他班级不允许聊天
    public static final int ACTION_OTHERCLASS_CANTALKING = 4096;
    //老师不允许取消聊天过滤
    public static final int ACTION_NO_CHAT_FILTER = 8192;
    //特色课
    public static final int  ACTION_CLASS_SPECIAL=16384;
    //不展示在学习记录中
    public static final int ACTION_NOTSHOWINLEARNRECORD = 32768;
    //仿真考场
    public static final int ACTION_MOCK = 65536;
    //仿真考场（另一类）
    public static final int ACTION_WMOCK = 262144;
    //仿真考场 直播
    public static final int ACTION_WMOCK_LIVING = 524288;
    //仿真考场 录播
    public static final int ACTION_WMOCK_RECORD = 1048576;
    //腾讯视频：两分钟试看，不添加此属性，正常播发
    public static final int ACTION_NO2MINUTE = 2097152;
    //不显示分享
    public static final int ACTION_CONFIG_NO_SHARE =  131072;
}
