/*
 * Holds one learner's study report (a class average, a learning rate, time per activity, a total
 * and four per-stage times) and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor form one fixed layout: two longs, then nine floats, in
 * the same order. The two must always be changed together. Apart from CREATOR and its Parcel
 * constructor, the class is plain state with getters and setters, and it computes nothing itself.
 */
package com.evdanix.cyleria.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassLearnReportBean implements Parcelable{
    private long classAvg;
    private long myRateOfLearn;
    private float myRequiredCoursesTime;//必修课
    private float myHomeTime;//作业
    private float myFreeVideoTime;//vip
    private float myTikuTime;//题库
    private float myTotalTime;//我的总时长
    /**
     * The four stage fields start at -1, while the other float fields start at 0, so a stage that
     * was never set stays apart from one set to zero. The -1 is written and read back like any
     * other value, so an unset stage still reads -1 after the Parcel round trip.
     */
    private float myLRequiredCoursesTime=-1;//必修课L阶段的
    private float myRRequiredCoursesTime=-1;//必修课R阶段的
    private float myMRequiredCoursesTime=-1;//必修课M阶段的
    private float myVRequiredCoursesTime=-1;//必修课V阶段的

    public float getMyLRequiredCoursesTime() {
        return myLRequiredCoursesTime;
    }

    public float getMyMRequiredCoursesTime() {
        return myMRequiredCoursesTime;
    }

    public float getMyRRequiredCoursesTime() {
        return myRRequiredCoursesTime;
    }

    public float getMyVRequiredCoursesTime() {
        return myVRequiredCoursesTime;
    }

    public void setMyLRequiredCoursesTime(float myLRequiredCoursesTime) {
        this.myLRequiredCoursesTime = myLRequiredCoursesTime;
    }

    public void setMyMRequiredCoursesTime(float myMRequiredCoursesTime) {
        this.myMRequiredCoursesTime = myMRequiredCoursesTime;
    }

    public void setMyRRequiredCoursesTime(float myRRequiredCoursesTime) {
        this.myRRequiredCoursesTime = myRRequiredCoursesTime;
    }

    public void setMyVRequiredCoursesTime(float myVRequiredCoursesTime) {
        this.myVRequiredCoursesTime = myVRequiredCoursesTime;
    }

    public long getClassAvg() {
        return classAvg;
    }

    public long getMyRateOfLearn() {
        return myRateOfLearn;
    }

    public float getMyFreeVideoTime() {
        return myFreeVideoTime;
    }

    public float getMyHomeTime() {
        return myHomeTime;
    }

    public float getMyRequiredCoursesTime() {
        return myRequiredCoursesTime;
    }

    public float getMyTikuTime() {
        return myTikuTime;
    }

    public float getMyTotalTime() {
        return myTotalTime;
    }

    public void setClassAvg(long classAvg) {
        this.classAvg = classAvg;
    }

    public void setMyFreeVideoTime(float myFreeVideoTime) {
        this.myFreeVideoTime = myFreeVideoTime;
    }

    public void setMyHomeTime(float myHomeTime) {
        this.myHomeTime = myHomeTime;
    }

    public void setMyRateOfLearn(long myRateOfLearn) {
        this.myRateOfLearn = myRateOfLearn;
    }

    public void setMyRequiredCoursesTime(float myRequiredCoursesTime) {
        this.myRequiredCoursesTime = myRequiredCoursesTime;
    }

    public void setMyTikuTime(float myTikuTime) {
        this.myTikuTime = myTikuTime;
    }

    public void setMyTotalTime(float myTotalTime) {
        this.myTotalTime = myTotalTime;
    }



    /**
     * Android looks up this static CREATOR field by name to rebuild objects. createFromParcel
     * hands the Parcel to the matching constructor, and newArray returns an array of the requested
     * size with every slot null.
     */
    public static final Creator<ClassLearnReportBean> CREATOR = new Creator<ClassLearnReportBean>() {
        @Override
        public ClassLearnReportBean createFromParcel(Parcel in) {
            return new ClassLearnReportBean(in);
        }

        @Override
        public ClassLearnReportBean[] newArray(int size) {
            return new ClassLearnReportBean[size];
        }
    };

    /**
     * Leaves classAvg, myRateOfLearn and the five activity and total times at 0, and the four
     * stage times at -1.
     */
    public ClassLearnReportBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because only primitive numbers are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout. It must match the reads in the Parcel
        // constructor line for line. For example, swapping the writes of myHomeTime and
        // myFreeVideoTime without swapping the reads would silently give each field the other's
        // value. A change in count would shift every later stage time.
        dest.writeLong(this.classAvg);
        dest.writeLong(this.myRateOfLearn);
        dest.writeFloat(this.myRequiredCoursesTime);
        dest.writeFloat(this.myHomeTime);
        dest.writeFloat(this.myFreeVideoTime);
        dest.writeFloat(this.myTikuTime);
        dest.writeFloat(this.myTotalTime);
        dest.writeFloat(this.myLRequiredCoursesTime);
        dest.writeFloat(this.myRRequiredCoursesTime);
        dest.writeFloat(this.myMRequiredCoursesTime);
        dest.writeFloat(this.myVRequiredCoursesTime);
    }

    public ClassLearnReportBean(Parcel in) {
        // Reads mirror writeToParcel exactly: classAvg and myRateOfLearn as longs first, then the
        // nine floats in the written order.
        this.classAvg = in.readLong();
        this.myRateOfLearn = in.readLong();
        this.myRequiredCoursesTime = in.readFloat();
        this.myHomeTime = in.readFloat();
        this.myFreeVideoTime = in.readFloat();
        this.myTikuTime = in.readFloat();
        this.myTotalTime = in.readFloat();
        this.myLRequiredCoursesTime = in.readFloat();
        this.myRRequiredCoursesTime = in.readFloat();
        this.myMRequiredCoursesTime = in.readFloat();
        this.myVRequiredCoursesTime = in.readFloat();
    }
}
