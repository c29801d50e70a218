/*
 * Integer error codes, consecutive hex constants from 0x0100 (256) to 0x0106 (262); the class is
 * final and has no lookup or message table.
 */
package com.bokecc.sskt.base;

public final class ErrorConfig {
    /**
     * 房间状态错误
     */
    public static final int ERR_ROOM_STATE = 0x0100;
    /**
     * atlas返回错误
     */
    public static final int ERR_ATLAS = 0x0101;
    /**
     * stream采集异常
     */
    public static final int ERR_STREAM = 0x0102;
    /**
     * 摄像头异常
     */
    public static final int ERR_CAMERA = 0x0103;
    public static final int ERR_INTERFACE = 0x0104;
    public static final int ERR_PARAM = 0x0105;
    public static final int ERR_LIVE_STATUS = 0x0106;

}
