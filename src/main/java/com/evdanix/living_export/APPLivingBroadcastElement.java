/*
 * Shared string constants for Android broadcasts between the host app and the living module:
 * action names, intent-extra keys and their string values, plus three int constants. Intent
 * actions and extra keys match only on exact, case-sensitive text, so sender and receiver must use
 * the same constant. The top-level actions and the OutSideAction ones are different strings and
 * are not interchangeable.
 */
package com.evdanix.living_export;

public class APPLivingBroadcastElement {

    /*<-----------------播放器通用--------------------------->*/
    //开始播放指定视频发生
    public static final String BROADCAST_ACTION_CURRICULUM = "duia.living.CURRICULUM";
    public static final String BROADCAST_ACTION_SCORE = "duia.living.SCORE";
    //课表->去登录
    public static final String BROADCAST_ACTION_JUMP_LOGIN = "duia.jump.LOGIN";
    //课表->去注册
    public static final String BROADCAST_ACTION_JUMP_REGISTER = "duia.jump.REGISTER";
    //课表->去咨询
    public static final String BROADCAST_ACTION_JUMP_CONSULTATION = "duia.jump.CONSULTATION";
    //点击直播间分享按钮
    public static final String  BROADCAST_SHARE_WECHAT="duia.share.WECHAT";
    public static final String  BROADCAST_SHARE_QQ="duia.share.QQ";
    /**
     * Ends in lowercase sina while the other share actions end in upper case; action matching is
     * case-sensitive, so copy the constant rather than retyping the text.
     */
    public static final String  BROADCAST_SHARE_SINA="duia.share.sina";
    public static final String  BROADCAST_SHARE_FRIENDCIRCLE="duia.share.FRIENDCIRCLE";


    /**
     * Keys for extras in these broadcasts; an extra is read back only under the identical key,
     * mixed case such as screen_Type included.
     */
    public static final String BROADCAST_PARAM_SCREEN_TYPE="screen_Type";
    public static final String BROADCAST_PARAM_LOCATION="location";

    public static final String BROADCAST_PARAM_SHARE_SOURCE="source";
    public static final String BROADCAST_PARAM_SHARE_TYPE="share_Type";
    public static final String BROADCAST_PARAM_SHARE_SHAREURL="shareUrl";
    public static final String BROADCAST_PARAM_SHARE_Title="share_Title";

    public static final String BROADCAST_PARAM_SHARE_SKUNAME="skuName";
    public static final String BROADCAST_PARAM_SHARE_CLASSNAME="className";

    public static final String BROADCAST_PARAM_SHOW_TYPE= "show_Type";

    /**
     * Values rather than keys; they are payload text to be put under the extras above, not action
     * names.
     */
    public static final String BROADCAST_ELEMENT_VERTICAL="vertical";
    public static final String BROADCAST_ELEMENT_HORIZONTAL="horizontal";
    public static final String BROADCAST_ELEMENT_LIVE_BROADCAST="live_broadcast";
    public static final String BROADCAST_ELEMENT_RECORD="record";


    /**
     * 直播和录播使用的广播
     */
    public class OutSideAction {
        //开始播放指定视频发生
        public static final String BROADCAST_ACTION_CURRICULUM = "duia.living.outside.CURRICULUM";
        public static final String BROADCAST_ACTION_SCORE = "duia.living.outside.SCORE";
        //课表->去登录
        public static final String BROADCAST_ACTION_JUMP_LOGIN = "duia.living.outside.JUMP_LOGIN";
        //课表->去注册
        public static final String BROADCAST_ACTION_JUMP_REGISTER = "duia.living.outside.JUMP_REGISTER";
        //课表->去咨询
        public static final String BROADCAST_ACTION_JUMP_CONSULTATION = "duia.living.outside.JUMP_CONSULTATION";
        //点击直播间分享按钮
        public static final String  BROADCAST_SHARE_WECHAT="duia.living.outside.SHARE_WECHAT";
        public static final String  BROADCAST_SHARE_QQ="duia.living.outside.SHARE_QQ";
        public static final String  BROADCAST_SHARE_SINA="duia.living.outside.SHARE_SINA";
        public static final String  BROADCAST_SHARE_FRIENDCIRCLE="duia.living.outside.SHARE_FRIENDCIRCLE";

        /**
         * These three outside actions have no top-level counterpart.
         */
        public static final String BROADCAST_ACTION_BALANCE="duia.living.outside.BALANCE";
        public static final String BROADCAST_ACTION_SEEOUT_LIVE="duia.living.outside.SEEOUT_LIVING";
        public static final String BROADCAST_ACTION_SEEOUT_RECORD="duia.living.outside.SEEOUT_RECORD";
    }

    /**
     * Consecutive ints 1, 2, 3 rather than single bits, so unlike the APPLivingVodAction flags
     * they cannot be OR-ed and separated again: ZK | GKK equals 3, which is ZTK.
     */
    public static final int ZK = 1;

    public static final int GKK = 2;

    public static final int ZTK = 3;

}
