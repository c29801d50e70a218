/*
 * Holds seven fields and moves them between Android components as a Parcelable. writeToParcel
 * writes the fields in one fixed order and type sequence, and the Parcel constructor reads them
 * back in that same order. CREATOR is what the platform calls to rebuild a single instance or an
 * array of them.
 */
package com.evdanix.cet.entity.forum;

import android.os.Parcel;
import android.os.Parcelable;

public class SobotBean implements Parcelable {

    private int hasService; //是否有客服
    private String serviceKey; //客服识别码
    private String userStudentName; //用户姓名
    private int keyType;
    private String robotId; //机器人ID
    private int receptionMode; //接入模式
    private String className; //班型名称

    public SobotBean() {}

    public String getClassName() {
        return className;
    }



    public int getHasService() {
        return hasService;
    }



    public int getKeyType() {
        return keyType;
    }



    public int getReceptionMode() {
        return receptionMode;
    }



    public String getRobotId() {
        return robotId;
    }



    public String getServiceKey() {
        return serviceKey;
    }



    public String getUserStudentName() {
        return userStudentName;
    }



    public void setClassName(String className) {
        this.className = className;
    }



    public void setHasService(int hasService) {
        this.hasService = hasService;
    }



    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }



    public void setReceptionMode(int receptionMode) {
        this.receptionMode = receptionMode;
    }



    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }



    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }



    public void setUserStudentName(String userStudentName) {
        this.userStudentName = userStudentName;
    }


    @Override
    public String toString() {
        return "SobotBean{" +
                "hasService=" + hasService +
                ", serviceKey='" + serviceKey + '\'' +
                ", userStudentName='" + userStudentName + '\'' +
                ", keyType='" + keyType + '\'' +
                ", robotId='" + robotId + '\'' +
                ", receptionMode=" + receptionMode +
                ", className='" + className + '\'' +
                '}';
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types here (int, String, String, int, String, int, String) must match the
        // reads in SobotBean(Parcel); adding a field in only one place shifts every later read,
        // for example keyType would then pick up robotId's data.
        dest.writeInt(this.hasService);
        dest.writeString(this.serviceKey);
        dest.writeString(this.userStudentName);
        dest.writeInt(this.keyType);
        dest.writeString(this.robotId);
        dest.writeInt(this.receptionMode);
        dest.writeString(this.className);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; readString returns null
     * wherever a null was written, so null strings survive the round trip.
     */
    protected SobotBean(Parcel in) {
        this.hasService = in.readInt();
        this.serviceKey = in.readString();
        this.userStudentName = in.readString();
        this.keyType = in.readInt();
        this.robotId = in.readString();
        this.receptionMode = in.readInt();
        this.className = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name when unmarshalling, and reading
     * the object from a Parcel fails without it.
     */
    public static final Parcelable.Creator<SobotBean> CREATOR = new Parcelable.Creator<SobotBean>() {
        @Override
        public SobotBean createFromParcel(Parcel source) {return new SobotBean(source);}

        @Override
        public SobotBean[] newArray(int size) {return new SobotBean[size];}
    };
}
