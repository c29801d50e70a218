/*
 * Holds one registration coupon and flattens it into an Android Parcel and back. writeToParcel
 * writes type, discount, start_date and end_date in that order, and the Parcel constructor reads
 * them back in the same order. CREATOR is the static factory that the Parcelable contract requires
 * for rebuilding single objects and arrays.
 */
package com.evdanix.cet.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One coupon given on registration (ketang getRegisterCoupons / getDiscountInfo). Parcelable, since
 * HomeActivityConpousDialog keeps the list in its arguments. type 1 is an amount off, whose
 * discount is a whole number; the dates are date strings.
 */
public class RegisterConpousEntity implements Parcelable {
    private int type;
    private String discount;
    private String start_date;
    private String end_date;

    /**
     * Lets code build a coupon and fill it through the setters.
     */
    public RegisterConpousEntity() {
    }

    /**
     * The reads must match writeToParcel field by field; adding or reordering a field on one side
     * only shifts every later value.
     */
    protected RegisterConpousEntity(Parcel in) {
        type = in.readInt();
        discount = in.readString();
        start_date = in.readString();
        end_date = in.readString();
    }

    public static final Creator<RegisterConpousEntity> CREATOR = new Creator<RegisterConpousEntity>() {
        @Override
        public RegisterConpousEntity createFromParcel(Parcel in) {
            return new RegisterConpousEntity(in);
        }

        @Override
        public RegisterConpousEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new RegisterConpousEntity[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(discount);
        dest.writeString(start_date);
        dest.writeString(end_date);
    }
}
