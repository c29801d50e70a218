/*
 * Parcelable record of one answered item: a long donetiom plus the isdoneRight and isknow flags,
 * exposed both as public fields and through accessors. writeToParcel writes the long and then one
 * byte per flag, and the Parcel constructor reads them back in the same order. A field added on
 * one side must be added at the same position on the other.
 */
package com.evdanix.cet.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MissionTimeinfo implements Parcelable {
    public static final Parcelable.Creator<MissionTimeinfo> CREATOR = new Parcelable.Creator<MissionTimeinfo>() {
        @Override
        public MissionTimeinfo createFromParcel(Parcel in) {
            return new MissionTimeinfo(in);
        }

        @Override
        public MissionTimeinfo[] newArray(int size) {
            return new MissionTimeinfo[size];
        }
    };
    public long donetiom;
    public boolean isdoneRight;
    public boolean isknow;


    public MissionTimeinfo() {
    }

    protected MissionTimeinfo(Parcel in) {
        donetiom = in.readLong();
        // Any nonzero byte reads as true, while writeToParcel writes only 1 or 0.
        isdoneRight = in.readByte() != 0;
        isknow = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(donetiom);
        dest.writeByte((byte) (isdoneRight ? 1 : 0));
        dest.writeByte((byte) (isknow ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setIsknow(boolean isknow) {
        this.isknow = isknow;
    }


    public boolean isknow() {
        return isknow;
    }

    public long getDonetiom() {
        return donetiom;
    }

    public boolean isdoneRight() {
        return isdoneRight;
    }

    public void setDonetiom(long donetiom) {
        this.donetiom = donetiom;
    }

    public void setIsdoneRight(boolean isdoneRight) {
        this.isdoneRight = isdoneRight;
    }

    @Override
    public String toString() {
        // Prints donetiom and isdoneRight; isknow is not included.
        return "MissionTimeinfo{donetiom=" + this.donetiom + ", isdoneRight=" + this.isdoneRight + '}';
    }
}
