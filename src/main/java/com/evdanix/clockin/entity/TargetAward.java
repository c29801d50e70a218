package com.evdanix.clockin.entity;

import android.os.Parcel;

/**
 * A step award of clock-in: the gift (name, picture) the user gets after clocking in on limitDays days
 * in a row.
 */
public class TargetAward extends BaseAward {

    public TargetAward() {
    }

    protected TargetAward(Parcel in) {
        super(in);
    }

    public static final Creator<TargetAward> CREATOR = new Creator<TargetAward>() {
        @Override
        public TargetAward createFromParcel(Parcel source) {
            return new TargetAward(source);
        }

        @Override
        public TargetAward[] newArray(int size) {
            return new TargetAward[size];
        }
    };
}
