/*
 * Carries the data used when sharing a successful check-in: an id, the user's count, a cover
 * address, and an English and a Chinese sentence. It implements Parcelable: writeToParcel writes
 * the two ints and then the three strings, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.evdanix.cet.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开启打卡成功返回信息
 */
public class SigninSuccessShare implements Parcelable {
    private int id;
    private int mynum;
    private String cover;
    private String enSentence;
    private String zhSentence;

    public String getCover() {
        return cover;
    }

    public String getEnSentence() {
        return enSentence;
    }

    public int getId() {
        return id;
    }

    public int getMynum() {
        return mynum;
    }

    public String getZhSentence() {
        return zhSentence;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEnSentence(String enSentence) {
        this.enSentence = enSentence;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMynum(int mynum) {
        this.mynum = mynum;
    }

    public void setZhSentence(String zhSentence) {
        this.zhSentence = zhSentence;
    }

    @Override
    public String toString() {
        return "SigninSuccessShare{" +
                "id=" + id +
                ", mynum=" + mynum +
                ", cover='" + cover + '\'' +
                ", enSentence='" + enSentence + '\'' +
                ", zhSentence='" + zhSentence + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, int, string, string, string, and the Parcel constructor must
        // read the same order; reading the strings in another order would shift them, putting the
        // English sentence into cover, for example.
        dest.writeInt(this.id);
        dest.writeInt(this.mynum);
        dest.writeString(this.cover);
        dest.writeString(this.enSentence);
        dest.writeString(this.zhSentence);
    }

    protected SigninSuccessShare(Parcel in) {
        this.id = in.readInt();
        this.mynum = in.readInt();
        // readString gives back null for a string written as null, so null fields survive the
        // round trip.
        this.cover = in.readString();
        this.enSentence = in.readString();
        this.zhSentence = in.readString();
    }

    /**
     * The platform finds this field by its name and modifiers, so it must stay public, static,
     * final and called CREATOR.
     */
    public static final Parcelable.Creator<SigninSuccessShare> CREATOR = new Parcelable.Creator<SigninSuccessShare>() {
        @Override
        public SigninSuccessShare createFromParcel(Parcel source) {
            return new SigninSuccessShare(source);
        }

        @Override
        public SigninSuccessShare[] newArray(int size) {
            return new SigninSuccessShare[size];
        }
    };
}
