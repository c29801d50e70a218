/*
 * Carries the reply returned when a check-in succeeds: the user's count, an overall count, a time
 * value and a list of other people's check-in entries. It implements Parcelable so it can travel
 * in an Intent or Bundle: writeToParcel flattens the four fields, and the protected Parcel
 * constructor, reached through CREATOR, reads them back. The Parcel constructor is the only one
 * declared, so code outside the package and subclasses gets instances through CREATOR.
 */
package com.evdanix.cet.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 开启打卡成功返回信息
 */
public class SigninSuccessInfo implements Parcelable {
    private int myNum;
    private int allNum;
    /**
     * A long whose unit is not fixed in this class.
     */
    private long curTime;
    private List<SigninOtherPeopleInfo> allLog;

    public List<SigninOtherPeopleInfo> getAllLog() {
        return allLog;
    }

    public int getAllNum() {
        return allNum;
    }

    public long getCurTime() {
        return curTime;
    }

    public int getMyNum() {
        return myNum;
    }

    public void setAllLog(List<SigninOtherPeopleInfo> allLog) {
        this.allLog = allLog;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public void setMyNum(int myNum) {
        this.myNum = myNum;
    }

    @Override
    public String toString() {
        return "SigninSuccessInfo{" +
                "myNum=" + myNum +
                ", allNum=" + allNum +
                ", curTime=" + curTime +
                ", allLog=" + allLog +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes myNum, allNum, curTime and allLog in this order; the Parcel constructor reads the same
        // order, so a field added on one side must be added on the other at the same position.
        dest.writeInt(this.myNum);
        dest.writeInt(this.allNum);
        dest.writeLong(this.curTime);
        // writeList writes each element with writeValue, so the list's elements must be a type
        // Parcel can write; a null list is written as a null marker.
        dest.writeList(this.allLog);
    }

    protected SigninSuccessInfo(Parcel in) {
        this.myNum = in.readInt();
        this.allNum = in.readInt();
        this.curTime = in.readLong();
        // readArrayList needs the class loader of SigninOtherPeopleInfo to rebuild the elements as
        // that type; a list written as null comes back null.
        this.allLog = in.readArrayList(SigninOtherPeopleInfo.class.getClassLoader());
    }

    /**
     * The platform finds this field by its name and modifiers, so it must stay public, static,
     * final and called CREATOR.
     */
    public static final Parcelable.Creator<SigninSuccessInfo> CREATOR = new Parcelable.Creator<SigninSuccessInfo>() {
        @Override
        public SigninSuccessInfo createFromParcel(Parcel source) {
            return new SigninSuccessInfo(source);
        }

        @Override
        public SigninSuccessInfo[] newArray(int size) {
            // Used by the platform to build arrays of this type when unparceling.
            return new SigninSuccessInfo[size];
        }
    };
}
