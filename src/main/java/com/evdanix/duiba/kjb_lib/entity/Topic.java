/*
 * Holds one discussion topic as a plain serializable bean that the xUtils database layer maps to
 * table Topic2, with one column per annotated field. Values go in through the setters and come out
 * of the getters unchanged, except getUserName, which substitutes a name when none is stored.
 * Fields without a @Column annotation (replyUsers, imageList, banner) live only in memory and are
 * neither written to nor read back from the table. No constructor is declared, so a new instance
 * starts with zero ints and null references until it is filled in.
 */
package com.evdanix.duiba.kjb_lib.entity;

import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.util.ScanUtil;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * The table name differs from the class name, so queries that use the table name must use Topic2;
 * changing it points the entity at a different table and leaves existing rows behind.
 */
@Table(name = "Topic2")
public class Topic implements Serializable {

    @Column(column = "id")
    @Id
    @NoAutoIncrement
    private int id;// 话题id
    @Column(column = "title")
    private String title;// 话题标题
    @Column(column = "content")
    private String content;// 话题内容
    /**
     * Stored through the database layer even though it is a list; imageList and imagesArray hold
     * other forms of the image data, and nothing in this class keeps the three in step.
     */
    @Column(column = "images")
    private List<String> images;
    @Column(column = "username")
    private String userName;// 玩家昵称
    @Column(column = "userId")
    private int userId; // 玩家ID
    @Column(column = "userImage")
    private String userImage; // 作者头像
    @Column(column = "date")
    private String date;// 玩家发话题时间
    @Column(column = "audio")
    private String audio;// 语音文件地址
    @Column(column = "audioSecond")
    private String audioSecond;// 语音文件时长
    @Column(column = "replyNum")
    private int replyNum;// 回复数
    @Column(column = "upNum")
    private int upNum;// 点赞次数
    @Column(column = "upYet")
    private int upYet; // 0未赞,1已赞
    @Column(column = "categoryId")
    private int categoryId;// 0 精华文章 1最新
    @Column(column = "top")
    private int top;// 0 普通 1置顶 2加精
    @Column(column = "collectCount")//收藏数量
    private int collectCount;
    @Column(column = "isCollect")//0未收藏  1已收藏
    private int isCollect;
    @Column(column = "vip")
    private int vip;// 0 非vip 1 vip
    @Column(column = "light")
    private int light;// 老师点亮 0 未点亮 1点亮
    private List<TopicReplyUser> replyUsers;// 最近回复的玩家集合
    @Column(column = "fullTime")
    private String fullTime;
    @Column(column = "viewNum")
    private int viewNum;// 浏览数
    @Column(column = "isTeacher")
    private int isTeacher;// 作者是否是老师
    @Column(column = "isBangzhu")
    private int isBangzhu;// 作者是否是班主任
    @Column(column = "paperId")
    private int paperId;// 历史试卷ID，关联该话题下方的试题, 0则没有
    @Column(column = "replyType")
    private int replyType;// 历史试卷回复类型
    @Column(column = "groupName")
    private String groupName;// 话题分组名称
    @Column(column = "topicType")
    private int topicType;// 话题类型
    private List<String> imageList;// 显示的图片集合（手机端用）
    @Column(column = "sortNum")
    private int sortNum;// 排序值
    @Column(column = "imagesArray")
    private String imagesArray;// 原始图片数据
    @Column(column = "groupId")
    private int groupId;
    @Column(column = "categoryName")
    private String categoryName;
    // 群组推荐banner
    private Banner banner;
    //以下3个字段是本地字段  用来缓存话题的上一个分类
    @Column(column = "localType")
    private int localType; //1 全部话题 2 我的关注 3群组推荐
    @Column(column = "localCategoryId")
    private int localCategoryId; //如果选择的是 全部话题，则记录上次的分类下的
    @Column(column = "isClass")
    private int isClass;

    public List<TopicReplyUser> getReplyUsers() {
        return replyUsers;
    }


    public void setReplyUsers(List<TopicReplyUser> replyUsers) {
        this.replyUsers = replyUsers;
    }

    public int getIsClass() {
        return isClass;
    }

    public void setIsClass(int isClass) {
        this.isClass = isClass;
    }

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public int getLocalCategoryId() {
        return localCategoryId;
    }

    public void setLocalCategoryId(int localCategoryId) {
        this.localCategoryId = localCategoryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes through the returned list
     * alter this Topic.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Falls back in order when userName is null or empty: a non-zero userId is looked up through
     * ScanUtil.getNameById, and userId 0 yields the fixed string literal. Example: userName "" and
     * userId 57 return getNameById(57); userName null and userId 0 return the literal; any
     * non-empty userName is returned as is, whatever userId holds.
     */
    public String getUserName() {
        return TextUtils.isEmpty(userName)? getUserId()!=0?ScanUtil.getNameById(getUserId()):"120443":userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getUpYet() {
        return upYet;
    }

    public void setUpYet(int upYet) {
        this.upYet = upYet;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public String getFullTime() {
        return fullTime;
    }

    public void setFullTime(String fullTime) {
        this.fullTime = fullTime;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public int getIsBangzhu() {
        return isBangzhu;
    }

    public void setIsBangzhu(int isBangzhu) {
        this.isBangzhu = isBangzhu;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getImagesArray() {
        return imagesArray;
    }

    public void setImagesArray(String imagesArray) {
        this.imagesArray = imagesArray;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * banner is never persisted, so this returns null for a topic read back from the table unless
     * setBanner was called on that instance.
     */
    public Banner getBanner() {
        return banner;
    }

    /**
     * Java serialization of this Topic fails at runtime if a non-null banner, or the reply user
     * list, holds objects that are not Serializable.
     */
    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
