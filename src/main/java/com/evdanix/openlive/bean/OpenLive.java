/*
 * Serializable data holder for one open live class. It keeps two separate status fields. state is
 * the subscription flag, read and written as a boolean through isSubscribe and setSubscribe.
 * states is the lifecycle stage, compared against the STATE_ constants. getComparator orders by
 * that stage and then by startDate, and isRedEnvelopeClass combines the red packet flag with the
 * stage.
 */
package com.evdanix.openlive.bean;

import java.io.Serializable;
import java.util.Comparator;

public class OpenLive implements Serializable {

    private int id;
    private String title;
    private String startTime;
    private String endTime;
    private String teacherName;
    private String teacherOriImg;
    /**
     * Subscription flag where 1 means subscribed. setSubscribe writes only 1 or 0, but setState
     * accepts any value, and isSubscribe treats anything other than 1 as unsubscribed.
     */
    private int state;
    private String recordRoomId;
    private String livePicUrl;
    private String ccliveId;
    private String ccPlaybackId;
    private int subscribeNum;
    private int states; //0:未开始；1:直播中；:2回放
    private String hasQuizz;
    private String liveId;
    private String paperId;
    private String authorityUserId;
    private int operatorCompany;
    /**
     * Numeric start time used for ordering in getComparator. The display strings startTime and
     * endTime are stored separately.
     */
    private long startDate;
    private int redpackNotice;

    public static final int STATE_NOT_START = 0;
    public static final int STATE_LIVING = 1;
    public static final int STATE_END = 2;

    /**
     * Sorts live classes first, then classes not yet started, then ended ones, then any other
     * stage value. Within the same stage, the earlier startDate comes first. For example, a live
     * class with startDate 500 sorts before a not-started one with startDate 100, and two ended
     * classes with dates 300 and 200 sort as 200, 300. Each call creates a new comparator
     * instance.
     */
    public static Comparator<OpenLive> getComparator() {
        return new Comparator<OpenLive>() {
            @Override
            public int compare(OpenLive openLive, OpenLive t1) {

                if (stateSortMapper(openLive) < stateSortMapper(t1)) {
                    return -1;
                } else if (stateSortMapper(openLive) > stateSortMapper(t1)) {
                    return 1;
                } else {
                    // Long.compare avoids the overflow that subtracting two long values and
                    // narrowing the result to int could cause.
                    return Long.compare(openLive.startDate, t1.startDate);
                }
            }
        };
    }

    /**
     * Maps a stage to its sort rank. Unknown values get rank 3, so they sink to the end.
     */
    private static int stateSortMapper(OpenLive openLive) {
        if (openLive.states == STATE_LIVING) {
            return 0;
        } else if (openLive.states == STATE_NOT_START) {
            return 1;
        } else if (openLive.states == STATE_END) {
            return 2;
        } else {
            return 3;
        }
    }

    public boolean isRedEnvelopeClass() {
        // True only when the red packet flag is 1 and the class has not ended. Both live and
        // not-started classes qualify.
        return redpackNotice == 1 && states != STATE_END;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherOriImg() {
        return teacherOriImg;
    }

    public void setTeacherOriImg(String teacherOriImg) {
        this.teacherOriImg = teacherOriImg;
    }

    public int getState() {
        return state;
    }

    public boolean isSubscribe() {
        return state == 1;
    }

    public void setSubscribe(boolean subscribe) {
        state = subscribe ? 1 : 0;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public void setRecordRoomId(String recordRoomId) {
        this.recordRoomId = recordRoomId;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public int getSubscribeNum() {
        // Multiplying by 1 leaves the stored count unchanged, so as written this returns the same
        // value as getTrueSubscribeNum.
        return subscribeNum * 1;
    }

    public int getTrueSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getHasQuizz() {
        return hasQuizz;
    }

    public void setHasQuizz(String hasQuizz) {
        this.hasQuizz = hasQuizz;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(String authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }
}
