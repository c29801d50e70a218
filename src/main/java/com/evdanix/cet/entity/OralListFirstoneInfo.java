/*
 * Holds the leading user of an oral list entry with the same three fields as OralCardUserInfo. It
 * is a separate Serializable type because the Serializable OralListInfo holds one as its first
 * field.
 */
package com.evdanix.cet.entity;

/**
 * 口语比格榜上的一位用户（用户 id、昵称、头像）
 */
public class OralListFirstoneInfo implements java.io.Serializable {

    private long userId;
    private String username;
    private String picUrl;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
