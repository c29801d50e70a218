/*
 * Holds one course's data as plain fields with getters and setters. An instance is filled either
 * one field at a time after the no-argument constructor or all at once through the constructor
 * that takes every field. CourseDao reads and writes each field to its own COURSE column. The
 * all-field constructor's parameter order is the column order that CourseDao.readEntity passes
 * cursor values in, so fields must be added or reordered in both places together.
 */
package com.evdanix.video.bean;

/**
 * A video course: titles and summary, author, category, price and score, cover pictures, share texts
 * (QQ, WeChat) and whether it may be downloaded. Stored by {@link CourseDao}.
 */
public class Course {

    /**
     * Primary key, saved in the _id column; as a primitive it is never null and is 0 until set.
     */
    private long id;
    /**
     * title through keywords are text columns TITLE to KEYWORDS, bound at slots 2 to 6.
     */
    private String title;
    private String subtitle;
    private String summary;
    /**
     * Saved in SORT_SUMMARY; like the other String fields it may be null, which is stored as SQL
     * NULL.
     */
    private String sortSummary;
    private String keywords;
    private String coverUrl;
    /**
     * Spelled the same way in CourseDao's property, the getter, the setter and the
     * COVER_URL_DOWNLAOD column, so renaming it means changing all of them.
     */
    private String coverUrlDownlaod;
    private String image;
    private String authorName;
    private String authorHeadline;
    /**
     * An int code kept next to the text categoryName; int fields go to NOT NULL columns, so they
     * are 0 rather than null when unset.
     */
    private int category;
    private String categoryName;
    /**
     * dicCode and dicCodeId are separate NOT NULL int columns, bound in that order at slots 14 and
     * 15.
     */
    private int dicCode;
    private int dicCodeId;
    private String dicName;
    private String dicShort;
    /**
     * A String rather than a boolean, stored as text in IS_SELECT.
     */
    private String isSelect;
    /**
     * Stored as 1 or 0; the getter is isAllowDownLoad() and the setter setIsAllowDownLoad(), which
     * are the names CourseDao calls.
     */
    private boolean isAllowDownLoad;
    /**
     * Also stored as 1 or 0 and read back as true for any non-zero value.
     */
    private boolean loginOfDownload;
    /**
     * lectureid and lectureNum are Strings, so numeric-looking values are kept as text.
     */
    private String lectureid;
    private String lectureNum;
    /**
     * A plain int with no range check in this class.
     */
    private int level;
    private String orderIndex;
    /**
     * The price is kept as text, separate from the float tempPrice; nothing in this class converts
     * one into the other.
     */
    private String price;
    /**
     * Saved in a REAL column and read back with getFloat, so it keeps float precision.
     */
    private float tempPrice;
    /**
     * An int with no range check here, saved in PUBLISH_STATE.
     */
    private int publishState;
    /**
     * The time and date fields are Strings, stored as text exactly as given and never parsed here.
     */
    private String publishTime;
    private String publishCancelTime;
    private String createDate;
    private String updateDate;
    /**
     * The qq and weixin fields each have their own nullable TEXT column, QQ_DESCRIBE through
     * WEIXIN_IMG_URL.
     */
    private String qqDescribe;
    private String qqImgUrl;
    private String qqKey;
    private String qqTitle;
    private String weixinImgUrl;
    /**
     * score and scoreNum are separate ints, and this class derives no average from them.
     */
    private int score;
    private int scoreNum;
    private int series;
    private int studentsNum;
    /**
     * videoUrl and videoId are both nullable Strings, bound at slots 41 and 42.
     */
    private String videoUrl;
    private String videoId;
    private int userid;
    /**
     * type is a NOT NULL int column next to userid; neither value is checked here.
     */
    private int type;
    /**
     * adHref and adPicture are the last two columns in the table's order.
     */
    private String adHref;
    private String adPicture;

    /**
     * Leaves Strings null, numbers 0 and booleans false until the setters run.
     */
    public Course() {
    }

    /**
     * Takes every field in column order, which CourseDao.readEntity relies on; for example its
     * sixth argument, read from offset + 5, lands in keywords.
     */
    public Course(long id, String title, String subtitle, String summary, String sortSummary, String keywords, String coverUrl, String coverUrlDownlaod, String image, String authorName, String authorHeadline, int category, String categoryName, int dicCode, int dicCodeId, String dicName, String dicShort, String isSelect, boolean isAllowDownLoad, boolean loginOfDownload, String lectureid, String lectureNum, int level, String orderIndex, String price, float tempPrice, int publishState, String publishTime, String publishCancelTime, String createDate, String updateDate, String qqDescribe, String qqImgUrl, String qqKey, String qqTitle, String weixinImgUrl, int score, int scoreNum, int series, int studentsNum, String videoUrl, String videoId, int userid, int type, String adHref, String adPicture) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
        this.sortSummary = sortSummary;
        this.keywords = keywords;
        this.coverUrl = coverUrl;
        this.coverUrlDownlaod = coverUrlDownlaod;
        this.image = image;
        this.authorName = authorName;
        this.authorHeadline = authorHeadline;
        this.category = category;
        this.categoryName = categoryName;
        this.dicCode = dicCode;
        this.dicCodeId = dicCodeId;
        this.dicName = dicName;
        this.dicShort = dicShort;
        this.isSelect = isSelect;
        this.isAllowDownLoad = isAllowDownLoad;
        this.loginOfDownload = loginOfDownload;
        this.lectureid = lectureid;
        this.lectureNum = lectureNum;
        this.level = level;
        this.orderIndex = orderIndex;
        this.price = price;
        this.tempPrice = tempPrice;
        this.publishState = publishState;
        this.publishTime = publishTime;
        this.publishCancelTime = publishCancelTime;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.qqDescribe = qqDescribe;
        this.qqImgUrl = qqImgUrl;
        this.qqKey = qqKey;
        this.qqTitle = qqTitle;
        this.weixinImgUrl = weixinImgUrl;
        this.score = score;
        this.scoreNum = scoreNum;
        this.series = series;
        this.studentsNum = studentsNum;
        this.videoUrl = videoUrl;
        this.videoId = videoId;
        this.userid = userid;
        this.type = type;
        this.adHref = adHref;
        this.adPicture = adPicture;
    }

    public long getId() {
        return id;
    }

    /**
     * CourseDao also calls this after an insert, to store the row id.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSortSummary() {
        return sortSummary;
    }

    public void setSortSummary(String sortSummary) {
        this.sortSummary = sortSummary;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrlDownlaod() {
        return coverUrlDownlaod;
    }

    public void setCoverUrlDownlaod(String coverUrlDownlaod) {
        this.coverUrlDownlaod = coverUrlDownlaod;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorHeadline() {
        return authorHeadline;
    }

    public void setAuthorHeadline(String authorHeadline) {
        this.authorHeadline = authorHeadline;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getDicCode() {
        return dicCode;
    }

    public void setDicCode(int dicCode) {
        this.dicCode = dicCode;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public String getDicShort() {
        return dicShort;
    }

    public void setDicShort(String dicShort) {
        this.dicShort = dicShort;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * A boolean getter without the get prefix; CourseDao binds its result as 1L or 0L.
     */
    public boolean isAllowDownLoad() {
        return isAllowDownLoad;
    }

    /**
     * CourseDao.readEntity calls this with the result of the column value != 0.
     */
    public void setIsAllowDownLoad(boolean isAllowDownLoad) {
        this.isAllowDownLoad = isAllowDownLoad;
    }

    public boolean isLoginOfDownload() {
        return loginOfDownload;
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }

    public String getLectureid() {
        return lectureid;
    }

    public void setLectureid(String lectureid) {
        this.lectureid = lectureid;
    }

    public String getLectureNum() {
        return lectureNum;
    }

    public void setLectureNum(String lectureNum) {
        this.lectureNum = lectureNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returned as a float; CourseDao widens it to double when binding.
     */
    public float getTempPrice() {
        return tempPrice;
    }

    public void setTempPrice(float tempPrice) {
        this.tempPrice = tempPrice;
    }

    public int getPublishState() {
        return publishState;
    }

    public void setPublishState(int publishState) {
        this.publishState = publishState;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishCancelTime() {
        return publishCancelTime;
    }

    public void setPublishCancelTime(String publishCancelTime) {
        this.publishCancelTime = publishCancelTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getQqDescribe() {
        return qqDescribe;
    }

    public void setQqDescribe(String qqDescribe) {
        this.qqDescribe = qqDescribe;
    }

    public String getQqImgUrl() {
        return qqImgUrl;
    }

    public void setQqImgUrl(String qqImgUrl) {
        this.qqImgUrl = qqImgUrl;
    }

    public String getQqKey() {
        return qqKey;
    }

    public void setQqKey(String qqKey) {
        this.qqKey = qqKey;
    }

    public String getQqTitle() {
        return qqTitle;
    }

    public void setQqTitle(String qqTitle) {
        this.qqTitle = qqTitle;
    }

    public String getWeixinImgUrl() {
        return weixinImgUrl;
    }

    public void setWeixinImgUrl(String weixinImgUrl) {
        this.weixinImgUrl = weixinImgUrl;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScoreNum() {
        return scoreNum;
    }

    public void setScoreNum(int scoreNum) {
        this.scoreNum = scoreNum;
    }

    public int getSeries() {
        return series;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public int getStudentsNum() {
        return studentsNum;
    }

    public void setStudentsNum(int studentsNum) {
        this.studentsNum = studentsNum;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Stored in a NOT NULL column, so 0 is saved when no value was set.
     */
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdHref() {
        return adHref;
    }

    public void setAdHref(String adHref) {
        this.adHref = adHref;
    }

    public String getAdPicture() {
        return adPicture;
    }

    /**
     * The last field in column order, saved in AD_PICTURE at bind slot 46.
     */
    public void setAdPicture(String adPicture) {
        this.adPicture = adPicture;
    }
}
