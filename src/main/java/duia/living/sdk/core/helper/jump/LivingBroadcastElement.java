/*
 * Holds the action strings and extra keys used for in-app broadcasts between the live, replay and
 * host screens, plus static helpers that send them. Each helper builds an Intent with the given
 * action, limits delivery to the sender's own package with setPackage, adds the extras for that
 * kind of message and sends it through the given Context. Receivers read the extras with the same
 * key constants, so a key renamed here must also be renamed where it is read.
 */
package duia.living.sdk.core.helper.jump;

import android.content.Context;
import android.content.Intent;

public class LivingBroadcastElement {
    //live_broadcast 直播
    public static final String BROADCAST_ELEMENT_LIVE_BROADCAST   = "live_broadcast";
    public static final String BROADCAST_ELEMENT_VERTICAL         = "vertical";
    public static final String BROADCAST_ELEMENT_HORIZONTAL       = "horizontal";

    //水平竖直方向 广播   分享相关的广播类型
    public static final String BROADCAST_PARAM_LOCATION           = "location";

    //传递分享数据 广播
    public static final String BROADCAST_PARAM_SHARE_TYPE         = "share_Type";
    /**
     * Keys for the extras that sendShareBroadcast writes; source is stored as an int and the
     * others as strings, so a receiver must read source with getIntExtra.
     */
    public static final String BROADCAST_PARAM_SHARE_Title        = "share_Title";
    public static final String BROADCAST_PARAM_SHARE_SKUNAME      = "skuName";
    public static final String BROADCAST_PARAM_SHARE_SHAREURL     = "shareUrl";
    public static final String BROADCAST_PARAM_SHARE_SOURCE       = "source";
    public static final String BROADCAST_PARAM_SHARE_CLASSNAME    = "className";

    //跳转tab到余额页 广播
    public static final String BROADCAST_ELEMENT_BALANCE          = "to.balance";

    //直播课件  录播课件  广播
    public static final String BROADCAST_ELEMENT_RECORD           = "record";
    /**
     * Extra key for the show type written by the four-argument sendBroadcast.
     */
    public static final String BROADCAST_PARAM_SHOW_TYPE          = "show_Type";

    //直播页 回放页 横竖屏跳转  广播
    public static final String BROADCAST_PARAM_SCREEN_TYPE        = "screen_Type";

    //历史学习时长  水平直播录播页
    public static final String BROADCAST_ACTION_WATCH_TIME_LIVING = "duia.living.LWATCHTIME";//直播时长上传
    public static final String BROADCAST_ACTION_WATCH_TIME_RECORD = "duia.living.RWATCHTIME";//录播时长上传

    //分享成功后 回调jsbridge   (activity中的为  android广播   此广播为水平直播第三方分享回调)
    public static final String BROADCAST_SHARE_WECHAT             = "duia.share.WECHAT";//微信分享成功
    public static final String BROADCAST_SHARE_FRIENDCIRCLE       = "duia.share.FRIENDCIRCLE";//朋友圈分享成功
    public static final String BROADCAST_SHARE_QQ                 = "duia.share.QQ";//QQ分享成功
    public static final String BROADCAST_SHARE_SINA               = "duia.share.sina";//新浪分享成功

    //发送广播接口到curriculum 用来ctl上一级tab跳页
    public static final String BROADCAST_ACTION_CURRICULUM        = "duia.living.CURRICULUM";//直播课件  录播课件  广播
    public static final String BROADCAST_ACTION_SCORE             = "duia.living.SCORE";//余额    广播

    //发送广播接口到jump 用来在外面 跳转到直播时注册登录
    public static final String BROADCAST_ACTION_JUMP_LOGIN        = "duia.jump.LOGIN";//登录广播
    public static final String BROADCAST_ACTION_JUMP_REGISTER     = "duia.jump.REGISTER";//注册广播
    public static final String BROADCAST_ACTION_JUMP_CONSULTATION = "duia.jump.CONSULTATION";//IM广播

    //分享横 竖屏 类型
    public static final int ZK = 1;
    public static final int GKK = 2;
    public static final int ZTK = 3;
    public static final int WMOCK = 4;

    /**
     * A second set of actions whose strings all hold an outside segment, so none equals the
     * top-level action of the same field name, and a receiver registered for one set does not get
     * the other. The fields are compile-time constants, so they are read as OutSideAction.NAME
     * without an instance of this inner class.
     */
    public class OutSideAction{
        public static final String BROADCAST_ACTION_WATCH_TIME_LIVING = "duia.living.outside.WATCH_LTIME";//直播时长上传
        public static final String BROADCAST_ACTION_WATCH_TIME_RECORD = "duia.living.outside.WATCH_RTIME";//录播时长上传
        public static final String BROADCAST_ACTION_SEEOUT_LIVE = "duia.living.outside.SEEOUT_LIVING";//直播页面发给外部
        public static final String BROADCAST_ACTION_SEEOUT_RECORD = "duia.living.outside.SEEOUT_RECORD";//回放页面发给外部
        public static final String BROADCAST_ACTION_BALANCE = "duia.living.outside.BALANCE";//余额
        public static final String BROADCAST_ACTION_CURRICULUM = "duia.living.outside.CURRICULUM";//课程表

        //发送广播接口到jump 用来在外面 跳转到直播时注册登录
        public static final String BROADCAST_ACTION_JUMP_LOGIN = "duia.living.outside.JUMP_LOGIN";//登录广播
        public static final String BROADCAST_ACTION_JUMP_REGISTER = "duia.living.outside.JUMP_REGISTER";//注册广播
        public static final String BROADCAST_ACTION_JUMP_CONSULTATION = "duia.living.outside.JUMP_CONSULTATION";//IM广播

        //分享成功后 回调jsbridge   (第三方分享回调)
        public static final String BROADCAST_SHARE_WECHAT = "duia.living.outside.SHARE_WECHAT";//微信分享成功
        public static final String BROADCAST_SHARE_FRIENDCIRCLE = "duia.living.outside.SHARE_FRIENDCIRCLE";//朋友圈分享成功
        public static final String BROADCAST_SHARE_QQ = "duia.living.outside.SHARE_QQ";//QQ分享
        public static final String BROADCAST_SHARE_SINA = "duia.living.outside.SHARE_SINA";//新浪分享成功

        public static final String BROADCAST_ACTION_SCORE = "duia.living.outside.SCORE";//积分

    }

    /**
     * Sends the action with a single extra, location, read back with
     * getStringExtra(BROADCAST_PARAM_LOCATION).
     */
    public static void sendBroadcast(Context mContext, String action, String location) {
        Intent intent = new Intent();
        intent.setAction(action);
        // setPackage limits matching to receivers inside this app's own package.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(BROADCAST_PARAM_LOCATION, location);
        mContext.sendBroadcast(intent);
    }

    /**
     * Puts all six share extras in one Intent with no checks, so null strings are passed on as
     * they are.
     */
    public static void sendShareBroadcast(Context mContext, String action, String type, String shareTitle, String skuName, String shareUrl, int source, String className) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(BROADCAST_PARAM_SHARE_Title, shareTitle);
        intent.putExtra(BROADCAST_PARAM_SHARE_SKUNAME, skuName);
        intent.putExtra(BROADCAST_PARAM_SHARE_SHAREURL, shareUrl);
        intent.putExtra(BROADCAST_PARAM_SHARE_SOURCE, source);
        intent.putExtra(BROADCAST_PARAM_SHARE_CLASSNAME, className);
        intent.putExtra(BROADCAST_PARAM_SHARE_TYPE, type);
        mContext.sendBroadcast(intent);
    }

    /**
     * Fixed action with no extras, so receivers learn only that this action fired.
     */
    public static void sendToUserBalanceBroadcast(Context mContext) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_ELEMENT_BALANCE);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * @param mContext
     * @param action
     */
    public static void sendWatchTimeBroadcast(Context mContext, String action) {
        // Sends whatever action it is given, bare and with no extras, limited to this app's
        // package.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * @param mContext
     * @param action   录播课件   动态显示 发送跳往tab到录播课件的广播
     * @param showType
     */
    public static void sendBroadcast(Context mContext, String action, String showType, String screenType) {
        // Told apart from the location overload by its fourth parameter; it writes show_Type and
        // screen_Type and no location extra.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(BROADCAST_PARAM_SHOW_TYPE, showType);
        intent.putExtra(BROADCAST_PARAM_SCREEN_TYPE, screenType);
        mContext.sendBroadcast(intent);
    }

}
