/*
 * Plain holder, neither Serializable nor Parcelable, for a guide entry's status, cover image,
 * enable time, original id, scene, params, QR code address and jump type. Constants name the
 * expected status and jump type values, and the getters and setters only read and store fields.
 */
package com.evdanix.cet.entity.guide;

public class GuideWxInfo2 {

    /**
     * Only the value 1 is named; int fields start at 0, so a fresh object matches neither
     * STATE_ENABLE nor either jump type constant until set.
     */
    public static final int STATE_ENABLE = 1; //启用状态

    public static final int JUMP_TYPE_QQ_GROUP = 1; //qq
    public static final int JUMP_TYPE_WX_MINI_PROGRAM = 2; //微信小程序

    private int status;  //状态；1：启用
    /**
     * String fields start as empty strings, so getters return non-null unless a setter is given
     * null.
     */
    private String coverImg = "";  //引导关注封面;
    private long enableTime;
    private String originalId = ""; //微信小程序原始ID
    private int scene; //场景
    private String params = "";   //参数
    private String qrcode = "";//小程序分享二维码地址
    private int jumpType;//1:QQ群；2:微信小程序
    /**
     * 状态：1：启用
     */
    public int getStatus() {
        return status;
    }



    public void setStatus(int status) {
        this.status = status;
    }



    /**
     * 引导关注封面
     */
    public String getCoverImg() {
        return coverImg;
    }



    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }



    public long getEnableTime() {
        return enableTime;
    }



    public void setEnableTime(long enableTime) {
        this.enableTime = enableTime;
    }



    public String getOriginalId() {
        return originalId;
    }



    /**
     * 微信小程序原始ID
     */
    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }



    /**
     * 参数
     */
    public String getParams() {
        return params;
    }



    public void setParams(String params) {
        this.params = params;
    }



    /**
     * 小程序分享二维码地址
     */
    public String getQrcode() {
        return qrcode;
    }



    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }



    /**
     * 场景
     */
    public int getScene() {
        return scene;
    }



    public void setScene(int scene) {
        this.scene = scene;
    }



    /**
     * 1:QQ群；2:微信小程序
     */
    public int getJumpType() {
        return jumpType;
    }



    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

}
