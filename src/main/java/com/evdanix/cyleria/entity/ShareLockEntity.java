package com.evdanix.cyleria.entity;

import java.io.Serializable;

/**
 * What a special class hands the textbook page about its share lock (unlocking by sharing):
 * the class's course type, the share token's commodity, price, token and admin, whether the
 * user has shared, and the user.
 */
public class ShareLockEntity implements Serializable {
    private int classCourseType;
    private int comId;
    private String price;
    private String shareToken;
    private int userShare;
    private int userId;
    private int adminId;

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public int getUserShare() {
        return userShare;
    }

    public void setUserShare(int userShare) {
        this.userShare = userShare;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }
}
