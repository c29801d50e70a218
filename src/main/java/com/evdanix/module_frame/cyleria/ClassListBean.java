package com.evdanix.module_frame.cyleria;

import android.os.Parcel;

/**
 * The class module's class-list bean. It carries the same fields as the app's forum bean
 * (ClassListConverter copies one into the other through their JSON form), so it is that bean
 * under the module's name: fields, getters, setters, status constants and parcelling come from
 * com.evdanix.cet.entity.forum.ClassListBean; its own fields are parcelled after the base ones,
 * and its own CREATOR rebuilds the module's type.
 */
public class ClassListBean extends com.evdanix.cet.entity.forum.ClassListBean {

    /** Days a downloaded lesson stays playable (from the class's short info; 99999: no download). */
    private int downloadInterval;

    public ClassListBean() {
        super();
    }

    public int getDownloadInterval() {
        return downloadInterval;
    }

    public void setDownloadInterval(int downloadInterval) {
        this.downloadInterval = downloadInterval;
    }

    /** The class type's cover for the web pages. */
    private String classTypeCoverWebUrl;

    public String getClassTypeCoverWebUrl() {
        return classTypeCoverWebUrl;
    }

    public void setClassTypeCoverWebUrl(String classTypeCoverWebUrl) {
        this.classTypeCoverWebUrl = classTypeCoverWebUrl;
    }

    /** 1 when the user pinned the class to the top of the list, else 0. */
    private int isTop;

    public int isTop() {
        return isTop;
    }

    public void setTop(int isTop) {
        this.isTop = isTop;
    }

    /** When the student signed the class's opening notice (0: not signed). */
    private long classOpenNoticeTime;

    public long getClassOpenNoticeTime() {
        return classOpenNoticeTime;
    }

    public void setClassOpenNoticeTime(long classOpenNoticeTime) {
        this.classOpenNoticeTime = classOpenNoticeTime;
    }

    /** The classroom type ("BIG_CLASS" for big classes). */
    public String getClassroomType() {
        return getClassesRoomType();
    }

    protected ClassListBean(Parcel in) {
        super(in);
        downloadInterval = in.readInt();
        classTypeCoverWebUrl = in.readString();
        isTop = in.readInt();
        classOpenNoticeTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(downloadInterval);
        dest.writeString(classTypeCoverWebUrl);
        dest.writeInt(isTop);
        dest.writeLong(classOpenNoticeTime);
    }

    public static final Creator<ClassListBean> CREATOR = new Creator<ClassListBean>() {
        @Override
        public ClassListBean createFromParcel(Parcel source) {
            return new ClassListBean(source);
        }

        @Override
        public ClassListBean[] newArray(int size) {
            return new ClassListBean[size];
        }
    };
}
