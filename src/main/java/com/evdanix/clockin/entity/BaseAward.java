/*
 * Parcelable data holder for an award: an id, gift name, gift image and a limit in days. It is
 * written to a Parcel and read back by the protected constructor through CREATOR.
 */
package com.evdanix.clockin.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseAward implements Parcelable {

    private long id;
    private String giftImg;
    private String giftName;
    private int limitDays;

    public BaseAward() {
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public long getId() {
        return id;
    }

    public int getLimitDays() {
        return limitDays;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLimitDays(int limitDays) {
        this.limitDays = limitDays;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in BaseAward(Parcel): id, name, image, days. Note
        // that name comes before image, unlike the field declaration order.
        dest.writeLong(this.id);
        dest.writeString(this.giftName);
        dest.writeString(this.giftImg);
        dest.writeInt(this.limitDays);
    }

    protected BaseAward(Parcel in) {
        this.id = in.readLong();
        this.giftName = in.readString();
        this.giftImg = in.readString();
        this.limitDays = in.readInt();
    }

    /**
     * Lets Android rebuild instances from a Parcel; newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<BaseAward> CREATOR = new Creator<BaseAward>() {
        @Override
        public BaseAward createFromParcel(Parcel source) {
            return new BaseAward(source);
        }

        @Override
        public BaseAward[] newArray(int size) {
            return new BaseAward[size];
        }
    };
}
