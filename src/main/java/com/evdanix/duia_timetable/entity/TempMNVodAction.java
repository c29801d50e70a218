/*
 * Bit flags for lesson and playback actions. Each public constant sets exactly one distinct bit,
 * from 1 up to 4096, so several combine into one int with bitwise OR and are tested with AND, as
 * TempMNVodBean.setAction and containAction do.
 */
package com.evdanix.duia_timetable.entity;

public class TempMNVodAction {
    /**
     * Private and equal to 1, the same bit as ACTION_LIVING_OPENFREE.
     */
    private static final int TEMP_ACTION     = 1;

    public static final int ACTION_LIVING_OPENFREE       = 0x1 << 0;

    public static final int ACTION_LIVING_CLASS       = 0x1 << 1;

    public static final int ACTION_VOD_OPENFREE         = 0x1 << 2;

    public static final int ACTION_OTHERCLASS         = 0x1 << 3;

    public static final int ACTION_VOD_ONLINE         = 0x1 << 4;

    public static final int ACTION_TYPE_CAST_ONLINE         = 0x1 << 5;
    public static final int ACTION_TYPE_CC_ONLINE           = 0x1 << 6;
    public static final int ACTION_TYPE_CAST_OFFLINE        = 0x1 << 7;
    public static final int ACTION_TYPE_CC_OFFLINE          = 0x1 << 8;

    public static final int ACTION_VIP          = 0x1 << 9;

    public static final int ACTION_CONFIG_SHARE     = 0x1 << 10;
    public static final int ACTION_CONFIG_XN        = 0x1 << 11;
    public static final int ACTION_CONFIG_DK        = 0x1 << 12;

}
