/*
 * Flat, Serializable poster record with plain getters and setters and no checks, so a bean can be
 * passed whole in an Intent or Bundle. With no initializers, each int reads 0 and each String null
 * until set.
 */
package com.evdanix.posters.model;

import java.io.Serializable;

/**
 * A poster of the ad server: start-up page, notice or banner of an ad position, with its image,
 * where a tap leads (type, jumpType, jumpParam, content) and for whom it shows (loginStatus).
 */
public class PosterBean implements Serializable {

    /**
     * The notice list uses id both to tell rows apart in its DiffUtil callback and as the id it
     * reports when a notice is tapped.
     */
    private int id;
    /**
     * type, jumpType, displayType and pushType are plain ints whose codes this class never checks;
     * any value set is kept as is.
     */
    private int type;
    private int jumpType;
    private int position;
    private int loginStatus;
    private int displayType;
    private int appAdManageId;
    /**
     * The notice list builds its image address from imgUrl and hides the picture when that address
     * comes out empty.
     */
    private String imgUrl;
    /**
     * The notice list shows title, or topTitle when title is null.
     */
    private String title;
    private String topTitle;
    private String content;
    /**
     * jumpParam is kept as a raw string; nothing here parses or validates it.
     */
    private String jumpParam;
    private String jumpButtonText;
    private String jumpButtonColor;
    private String jumpButtonFontColor;
    private int expires;
    private int pushType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getAppAdManageId() {
        return appAdManageId;
    }

    public void setAppAdManageId(int appAdManageId) {
        this.appAdManageId = appAdManageId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public String getJumpButtonText() {
        return jumpButtonText;
    }

    public void setJumpButtonText(String jumpButtonText) {
        this.jumpButtonText = jumpButtonText;
    }

    public String getJumpButtonColor() {
        return jumpButtonColor;
    }

    public void setJumpButtonColor(String jumpButtonColor) {
        this.jumpButtonColor = jumpButtonColor;
    }

    public String getJumpButtonFontColor() {
        return jumpButtonFontColor;
    }

    public void setJumpButtonFontColor(String jumpButtonFontColor) {
        this.jumpButtonFontColor = jumpButtonFontColor;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    /**
     * Prints only id, type, jumpType, position and imgUrl, so log lines leave out the text content
     * and the other fields.
     */
    @Override
    public String toString() {
        return "PosterBean{id=" + id + ", type=" + type + ", jumpType=" + jumpType + ", position=" + position + ", imgUrl='" + imgUrl + "'}";
    }
}
