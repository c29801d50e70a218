/*
 * Adds user identity and login state to the playback fields of APPExtraInfoBean; APPLivingVodBean
 * builds on it.
 */
package com.evdanix.living_export;

public class APPLVDataBase extends APPExtraInfoBean {

    public int userID = -1;
    public String username;
    public String threeLoginToken;
    public String userPassWord;
    /**
     * 用户头像地址
     */
    public String picUrl;
    /**
     * 用户昵称
     * */
    public String realname;
    /**
     * 是否是登录模式
     */
    public boolean isLogin;
}
