/*
 * WelcomeBanner is a serializable data holder for a banner entry with times, an image, click
 * target and counters. Begin time, end time and image path come from the top-level fields when
 * those are set. Otherwise they fall back to the nested ListImage. getListImg creates an empty
 * ListImage on demand, so these fallbacks never meet a null reference, although calling them can
 * set the listImg field. getName and getToValue never return null.
 */
package com.example.welcome_banner;

import android.text.TextUtils;

import java.io.Serializable;

public class WelcomeBanner implements Serializable {

    /**
     * id : 最新开机广告主键id
     */
    private int id;
    //原广告id（非主键）
    private String originalId;
    /**
     * beginTime : 图片开始日期
     */
    private long beginTime;
    /**
     * endTime : 图片结束时间
     */
    private long endTime;
    /**
     * toValue : 跳转地址
     */
    private String toValue;
    /**
     * clickType : 跳转类型
     */
    private int clickType;
    /**
     * logoImg : 首屏图片地址
     */
    private String logoImg;
    /**
     * delType : 是否删除
     */
    private int delType;
    private int viewNum;
    private long clickNum;
    /**
     * skuId : 跳转套餐id
     */
    private int skuId;
    //投放区域
    private int status;
    //课程开机广告指定显示等级
    private int showLevel;
    //跳转类型内容
    private String typeContent;
    //映射，具体对应listImg模型
    ListImage listImg;

    private String name;

    public long getBeginTime() {
        // A top-level beginTime of 0 counts as unset. With beginTime 0 and a nested beginTime of
        // 1500, this returns 1500; any nonzero top-level value wins.
        long beginTime = getListImg().getBeginTime();
        if (this.beginTime != 0) {
            beginTime = this.beginTime;
        }
        return beginTime;
    }

    public long getClickNum() {
        return clickNum;
    }

    public int getClickType() {
        return clickType;
    }

    public int getDelType() {
        return delType;
    }

    public long getEndTime() {
        // Same rule as getBeginTime: a nonzero endTime overrides the nested one.
        long endTime = getListImg().getEndTime();
        if (this.endTime != 0) {
            endTime = this.endTime;
        }
        return endTime;
    }

    public int getId() {
        return id;
    }

    public ListImage getListImg() {
        // Lazily creates an empty ListImage holding 0, 0 and null, so the time and image getters
        // never dereference a null listImg.
        if (listImg == null) {
            listImg = new ListImage();
        }
        return listImg;
    }

    public String getLogoImg() {
        String imgPath = getListImg().getImgPath();
        // A null or empty logoImg falls back to the nested path, which may itself be null.
        if (!TextUtils.isEmpty(logoImg)) {
            imgPath = logoImg;
        }
        return imgPath;
    }

    public String getName() {
        // A null or empty name comes back as an empty string.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getOriginalId() {
        return originalId;
    }

    public int getShowLevel() {
        return showLevel;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getStatus() {
        return status;
    }

    public String getToValue() {
        // Like getName, a null or empty toValue comes back as an empty string.
        return TextUtils.isEmpty(toValue) ? "" : toValue;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setClickNum(long clickNum) {
        this.clickNum = clickNum;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListImg(ListImage listImg) {
        // Null is accepted; the next getListImg call replaces it with an empty instance.
        this.listImg = listImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setShowLevel(int showLevel) {
        this.showLevel = showLevel;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToValue(String toValue) {
        this.toValue = toValue;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing WelcomeBanner.
     * It has only getters here.
     */
    class ListImage implements Serializable {
        private long beginTime;
        private long endTime;
        private String imgPath;

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
