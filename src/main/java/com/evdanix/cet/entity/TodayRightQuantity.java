/*
 * Maps one row of the TodayRightTable table through xUtils column annotations. Each row holds a
 * userid and skuid, a time string, a rightNum count and an isUpload int flag. Instances are built
 * either empty and then filled by setters, or whole by the five-argument constructor. The getters
 * and setters only read and write the fields, without any checks.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "TodayRightTable")
public class TodayRightQuantity extends BaseEntityAuto {
    @Column(column = "userid")
    private int userid;
    @Column(column = "skuid")
    private int skuid;
    @Column(column = "time")
    private String time;
    /**
     * Held as a long, unlike the int identifiers.
     */
    @Column(column = "rightNum")
    private long rightNum;
    @Column(column = "isUpload")
    private int isUpload;

    /**
     * No-argument constructor that lets reflection-based mappers such as xUtils create an instance
     * before they set the columns.
     */
    public TodayRightQuantity() {
    }

    public TodayRightQuantity(int userid, int skuid, String time, long rightNum, int isUpload) {

        this.userid = userid;
        this.skuid = skuid;
        this.time = time;
        this.rightNum = rightNum;
        this.isUpload = isUpload;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public long getRightNum() {
        return rightNum;
    }

    public int getSkuid() {
        return skuid;
    }

    public String getTime() {
        return time;
    }

    public int getUserid() {
        return userid;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setRightNum(long rightNum) {
        this.rightNum = rightNum;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "TodayRightQuantity{" +
                "userid=" + userid +
                ", skuid=" + skuid +
                ", time='" + time + '\'' +
                ", rightNum=" + rightNum +
                ", isUpload=" + isUpload +
                '}';
    }
}
