/*
 * Holds the calculator dialog's options in a Parcelable so they survive the dialog being
 * re-created. The setters each return the same object, so callers can chain them before handing it
 * over. The Parcel constructor and writeToParcel must read and write the six fields in the same
 * order.
 */
package com.evdanix.qbank.view.calculator;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdanix.qbank.R;

/**
 * Settings of a {@link CalcDialog}, kept across its re-creation.
 */
public class CalcSettings implements Parcelable {

    /** Where each digit sits: buttonIds[d] is the view id of digit d. */
    public enum NumpadLayout {
        /** 7 8 9 on the top row */
        CALCULATOR(new int[]{R.id.calc_btn_0, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3, R.id.calc_btn_4,
                R.id.calc_btn_5, R.id.calc_btn_6, R.id.calc_btn_7, R.id.calc_btn_8, R.id.calc_btn_9}),
        /** 1 2 3 on the top row */
        PHONE(new int[]{R.id.calc_btn_0, R.id.calc_btn_7, R.id.calc_btn_8, R.id.calc_btn_9, R.id.calc_btn_4,
                R.id.calc_btn_5, R.id.calc_btn_6, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3});

        /**
         * Indexed by the digit. In PHONE, buttonIds[1] is calc_btn_7, the view that types 7 in the
         * CALCULATOR layout, so the same views are used and only the digit each one types changes.
         */
        public final int[] buttonIds;

        NumpadLayout(int[] buttonIds) {
            this.buttonIds = buttonIds;
        }
    }

    /** handed back with the result, tells several calculators of one listener apart */
    int requestCode;
    /**
     * If setNumpadLayout is passed null, writeToParcel throws a NullPointerException at ordinal().
     */
    NumpadLayout numpadLayout = NumpadLayout.CALCULATOR;
    /** the expression typed so far is shown above the value */
    boolean enabled;
    boolean signBtnShown = true;
    /**
     * setMaxDigits sets both limits together; the defaults allow 10 integer and 8 fraction digits.
     */
    int maxIntegerDigits = 10;
    int maxFractionDigits = 8;

    public CalcSettings() {
    }

    public CalcSettings setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public CalcSettings setNumpadLayout(NumpadLayout numpadLayout) {
        this.numpadLayout = numpadLayout;
        return this;
    }

    /** Shows the expression being typed above the value. */
    public CalcSettings setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public CalcSettings setSignBtnShown(boolean shown) {
        this.signBtnShown = shown;
        return this;
    }

    public CalcSettings setMaxDigits(int integerDigits, int fractionDigits) {
        this.maxIntegerDigits = integerDigits;
        this.maxFractionDigits = fractionDigits;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected CalcSettings(Parcel in) {
        requestCode = in.readInt();
        // Reads back the ordinal written by writeToParcel, so the enum's constant order must be
        // the same on both sides or a different layout (or an index error) results.
        numpadLayout = NumpadLayout.values()[in.readInt()];
        // Any non-zero byte reads as true, matching the 1 or 0 written in writeToParcel.
        enabled = in.readByte() != 0;
        signBtnShown = in.readByte() != 0;
        maxIntegerDigits = in.readInt();
        maxFractionDigits = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly.
        dest.writeInt(requestCode);
        dest.writeInt(numpadLayout.ordinal());
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (signBtnShown ? 1 : 0));
        dest.writeInt(maxIntegerDigits);
        dest.writeInt(maxFractionDigits);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild the settings from a Parcel.
     */
    public static final Creator<CalcSettings> CREATOR = new Creator<CalcSettings>() {
        @Override
        public CalcSettings createFromParcel(Parcel in) {
            return new CalcSettings(in);
        }

        @Override
        public CalcSettings[] newArray(int size) {
            return new CalcSettings[size];
        }
    };
}
