/*
 * Parcelable holder for two strings, a teacher name and a picture URL. writeToParcel writes them
 * and the Parcel constructor restores them in the same two-string order, while CREATOR is used by
 * Android to rebuild instances.
 */
package com.evdanix.cet.entity.forum;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherInfoBean implements Parcelable {

    private String teacherName; //老师姓名
    private String teacherPicUrl; //老师头像

    public TeacherInfoBean() {}

    public String getTeacherName() {
        return teacherName;
    }



    public String getTeacherPicUrl() {
        return teacherPicUrl;
    }



    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }



    public void setTeacherPicUrl(String teacherPicUrl) {
        this.teacherPicUrl = teacherPicUrl;
    }


    @Override
    public String toString() {
        return "TeacherInfoBean{" +
                "teacherName='" + teacherName + '\'' +
                ", teacherPicUrl='" + teacherPicUrl + '\'' +
                '}';
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // teacherName must stay first and teacherPicUrl second to match the reads in
        // TeacherInfoBean(Parcel); swapping one side swaps the values on restore.
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherPicUrl);
    }

    protected TeacherInfoBean(Parcel in) {
        this.teacherName = in.readString();
        this.teacherPicUrl = in.readString();
    }

    /**
     * Android looks this up by name when reading this type from a Parcel, and newArray sizes typed
     * arrays.
     */
    public static final Parcelable.Creator<TeacherInfoBean> CREATOR = new Parcelable.Creator<TeacherInfoBean>() {
        @Override
        public TeacherInfoBean createFromParcel(Parcel source) {return new TeacherInfoBean(source);}

        @Override
        public TeacherInfoBean[] newArray(int size) {return new TeacherInfoBean[size];}
    };
}
