/*
 * Serializable row for live, playback, continue-learning and file list entries, carrying user
 * login, lesson, class and progress data in public fields. Its actionConfig int holds
 * TempMNVodAction bit flags, which setAction adds, containAction tests and clearAction removes.
 */
package com.evdanix.duia_timetable.entity;

import java.io.Serializable;

/**
 * 直播、回放列表
 *
 */
public class TempMNVodBean implements Serializable{
    public int classTypeId;//0 -》直播 1-》回放 2-》继续学习 3-》文件
    public int id;
    public String username;
    public String realname;
    public String picUrl;
    public String userPassWord;
    public String viewerId;
    public boolean isLogin;
    public String vodPlayUrl;
    public String vodPostChatID;
    public String vodccLiveId;
    public int skuID;
    public String title;
    public String skuName;
    public String classNo;
    public String startTime;
    public String endTime;
    public int classID;
    public String className;
    public String play_pass;
    public String filePath;//路径（离线回放和文件夹使用）


    //新库　继续学习　表字段
    public String courseName;
    public String chapterName;
    public long courseId;
    public int lastMaxProgress;
    public int lastVideoLength;
    public int lastProgress;


    public int studentId;

    /**
     * Starts at -1 where every other int field starts at 0, so a bean built by the constructor
     * carries -1 until a user id is assigned.
     */
    public int userID = -1;
    public int classScheduleId;//直播间id


    public String liveId;

    public int actionConfig; //活动配置

    public TempMNVodBean() {
    }

    @Override
    public String toString() {
        return "LivingVodBean{" +
                "userID=" + userID +
                "id=" + id +
                ", username='" + username + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", userPassWord='" + userPassWord + '\'' +
                ", isLogin=" + isLogin +
                ", vodPlayUrl='" + vodPlayUrl + '\'' +
                ", vodPostChatID='" + vodPostChatID + '\'' +
                ", vodccLiveId='" + vodccLiveId + '\'' +
                ", skuID=" + skuID +
                ", title='" + title + '\'' +
                ", actionConfig='" + actionConfig + '\'' +
                ", skuName='" + skuName + '\'' +
                ", liveId='" + liveId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", classID=" + classID +
                ", courseId=" + courseId +
                ", className='" + className + '\'' +
                ", filePath='" + filePath + '\'' +
                ", play_pass='" + play_pass + '\'' +
                ", play_pass='" + courseName + '\'' +
                ", play_pass='" + chapterName + '\'' +
                ", studentId=" + studentId +
                '}';
    }

    /**
     * ORs each flag into actionConfig and keeps bits already set; a null array returns at once and
     * an empty one changes nothing. Starting from 0, setAction(ACTION_VIP, ACTION_CONFIG_SHARE)
     * gives 512 | 1024 = 1536.
     */
    public void setAction(int ...actions){
        if(actions==null){
            return;
        }

        for (int action : actions) {
            this.actionConfig|=action;
        }
    }

    /**
     * True when any bit of action is set in actionConfig, so a combined mask matches if just one
     * of its flags is present; an action of 0 always gives false.
     */
    public boolean containAction(int action){
        return (this.actionConfig & action)!= 0;
    }

    /**
     * Clears the bits in action and returns the new value; starting from 1536,
     * clearAction(ACTION_VIP) leaves 1024.
     */
    public int clearAction(int action) {
        this.actionConfig=actionConfig & ~action;
        return actionConfig;
    }

    /**
     * Returns 0 for every input and leaves actionConfig unchanged.
     */
    public int resetAction(int action) {
        return action & 0;
    }
}
