/*
 * Holds one talk's data in plain fields with getters and setters, and carries it between screens
 * or processes in two ways. The first is Android Parcel: writeToParcel writes the fields, and
 * CREATOR rebuilds the bean through the Parcel constructor. The second is Java serialization
 * through Serializable. The Parcel data carries no field names, so the constructor and
 * writeToParcel must list all thirty fields in the same order with matching types. Java
 * serialization instead matches fields by name, and with no declared serialVersionUID the JVM
 * derives one from the class's structure, so adding or removing a field changes it.
 */
package com.evdanix.module_frame.cyleria;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One famous-teacher talk of a class, as the class API lists it (time, teacher, live-room ids, PPT,
 * subscription), plus what the app keeps beside it: the class it was listed under, its order, and the
 * download state of its video and PDF.
 */
public class TeacherDialogueBean implements Serializable, Parcelable {

    private int id;
    private String name;
    private String teacherName;
    private String smallImg;
    private long classDate;
    private String classStartTime;
    private String classEndTime;
    private int states;
    private int type;
    private int subscribeStatus;
    private int subscribCount;
    private int redpackNotice;
    private String pptUrl;
    private String ccRoomId;
    private String ccLiveId;
    private String genseeId;
    private String authorityUserId;
    private String liveRoomSignature;
    private String videoId;
    /** The viewer password of the talk's live room. */
    private String playPass;
    private int classId;
    private String className;
    private int skuId;
    private int orderNum;
    private int downState;
    private String fileName;
    private String filePath;
    private int statePdf;
    private String pdf_down_url;
    private String pdf_file_path;

    /**
     * Leaves every int and the long at 0 and every String null until setters fill them; a bean
     * parcelled before any setter runs arrives with those same values.
     */
    public TeacherDialogueBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, using the matching int,
     * long or string reader for each. Inserting, dropping or moving a field in one method without
     * the other shifts every later value into the wrong field, for example a string read where an
     * int was written.
     */
    protected TeacherDialogueBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        teacherName = in.readString();
        smallImg = in.readString();
        // classDate is the only long, so readLong here pairs with writeLong in writeToParcel;
        // reading it with readInt would misalign every field after it.
        classDate = in.readLong();
        classStartTime = in.readString();
        classEndTime = in.readString();
        states = in.readInt();
        type = in.readInt();
        subscribeStatus = in.readInt();
        subscribCount = in.readInt();
        redpackNotice = in.readInt();
        pptUrl = in.readString();
        ccRoomId = in.readString();
        ccLiveId = in.readString();
        genseeId = in.readString();
        authorityUserId = in.readString();
        liveRoomSignature = in.readString();
        videoId = in.readString();
        // playPass sits between videoId and classId in both parcel methods, although its accessors
        // come before videoId's further down; only the order in these two methods matters.
        playPass = in.readString();
        classId = in.readInt();
        className = in.readString();
        skuId = in.readInt();
        orderNum = in.readInt();
        downState = in.readInt();
        fileName = in.readString();
        filePath = in.readString();
        statePdf = in.readInt();
        pdf_down_url = in.readString();
        pdf_file_path = in.readString();
    }

    /** Handed between the class screens in an intent (the add-to-cache screen's dialogue list). */
    public static final Creator<TeacherDialogueBean> CREATOR = new Creator<TeacherDialogueBean>() {
        @Override
        public TeacherDialogueBean createFromParcel(Parcel in) {
            // Each received bean is a new object built from the parcel, so changes the receiving
            // screen makes to it do not reach the sender's instance.
            return new TeacherDialogueBean(in);
        }

        @Override
        public TeacherDialogueBean[] newArray(int size) {
            // Returns an array of null slots of the requested size; the elements themselves are
            // made one by one through createFromParcel.
            return new TeacherDialogueBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds only ints, one long and strings, none of them file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the same field order and types as the Parcel constructor. writeString accepts
        // null, so an unset string arrives as null rather than as an empty string.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(teacherName);
        dest.writeString(smallImg);
        dest.writeLong(classDate);
        dest.writeString(classStartTime);
        dest.writeString(classEndTime);
        dest.writeInt(states);
        dest.writeInt(type);
        dest.writeInt(subscribeStatus);
        dest.writeInt(subscribCount);
        dest.writeInt(redpackNotice);
        dest.writeString(pptUrl);
        dest.writeString(ccRoomId);
        dest.writeString(ccLiveId);
        dest.writeString(genseeId);
        dest.writeString(authorityUserId);
        dest.writeString(liveRoomSignature);
        dest.writeString(videoId);
        dest.writeString(playPass);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeInt(skuId);
        dest.writeInt(orderNum);
        dest.writeInt(downState);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeInt(statePdf);
        dest.writeString(pdf_down_url);
        dest.writeString(pdf_file_path);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    /**
     * Returned as stored; the bean does not convert or check classDate, classStartTime or
     * classEndTime against each other.
     */
    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public int getSubscribCount() {
        return subscribCount;
    }

    public void setSubscribCount(int subscribCount) {
        this.subscribCount = subscribCount;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getCcLiveId() {
        return ccLiveId;
    }

    public void setCcLiveId(String ccLiveId) {
        this.ccLiveId = ccLiveId;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public void setGenseeId(String genseeId) {
        this.genseeId = genseeId;
    }

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(String authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getLiveRoomSignature() {
        return liveRoomSignature;
    }

    public void setLiveRoomSignature(String liveRoomSignature) {
        this.liveRoomSignature = liveRoomSignature;
    }

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getDownState() {
        return downState;
    }

    /**
     * Setters only store the value, with no range check and nothing saved or sent, so a changed
     * download state reaches another screen only when this bean is parcelled or serialized again.
     */
    public void setDownState(int downState) {
        this.downState = downState;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatePdf() {
        return statePdf;
    }

    public void setStatePdf(int statePdf) {
        this.statePdf = statePdf;
    }

    public String getPdf_down_url() {
        return pdf_down_url;
    }

    /**
     * The PDF's state, URL and path live in their own fields, apart from downState, fileName and
     * filePath, so setting one download's values leaves the other's untouched.
     */
    public void setPdf_down_url(String pdf_down_url) {
        this.pdf_down_url = pdf_down_url;
    }

    public String getPdf_file_path() {
        return pdf_file_path;
    }

    public void setPdf_file_path(String pdf_file_path) {
        this.pdf_file_path = pdf_file_path;
    }

}
