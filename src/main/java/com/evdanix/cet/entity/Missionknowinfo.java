/*
 * Parcelable carrying a single isknow flag. writeToParcel writes it as one byte, 1 or 0, and the
 * Parcel constructor reads that byte back, treating any nonzero value as true. CREATOR rebuilds
 * instances through that constructor.
 */
package com.evdanix.cet.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Missionknowinfo implements Parcelable {
    public static final Creator<Missionknowinfo> CREATOR = new Creator<Missionknowinfo>() {
        @Override
        public Missionknowinfo createFromParcel(Parcel in) {
            return new Missionknowinfo(in);
        }

        @Override
        public Missionknowinfo[] newArray(int size) {
            return new Missionknowinfo[size];
        }
    };
    public boolean isknow;


    public Missionknowinfo() {
    }

    protected Missionknowinfo(Parcel in) {
        isknow = in.readByte() != 0;
    }

    public void setIsknow(boolean isknow) {
        this.isknow = isknow;
    }

    public boolean isknow() {
        return isknow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isknow ? 1 : 0));
    }


}
