package com.evdanix.textdown;

/**
 * 类描述：文本下载config
 */
public class TextDownConfig {
    /**
     * Download states are stored as these ints, so existing values must never be renumbered.
     */
    public static final int START=0;//开始
    public static final int DOWN=1;//下载中
    public static final int PAUSE=2;//暂停下载
    public static final int STOP=3;//停止下载
    public static final int ERROR=4;//错误
    public static final int FINISH=5;//完成下载

}
