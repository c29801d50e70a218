/*
 * Mutable data holder for one record that links a user and a class to an activity, with two money
 * amounts, a join time, two counts, a deletion type, a status and an image string. It has no logic
 * beyond paired getters and setters, and nothing here validates its values or supplies defaults.
 */
package com.evdanix.cet4.activity.banji;

public class Banner {

    /**
     * Every field starts at its Java default of 0, 0.0 or null until a setter is called.
     */
    private int id;
    private int activityId;
    private int userId;
    private double payMoney;
    private long joinTime;
    private int courseNum;
    private int checkInNum;
    private int delType;
    private int status;
    private double prizeMoney;
    private int classesId;
    /**
     * Typed as Object, so callers must inspect or cast the value themselves; no accessor narrows
     * its type.
     */
    private Object activity;
    private String activityImg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public int getCheckInNum() {
        return checkInNum;
    }

    public void setCheckInNum(int checkInNum) {
        this.checkInNum = checkInNum;
    }

    public int getDelType() {
        return delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(double prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public int getClassesId() {
        return classesId;
    }

    public void setClassesId(int classesId) {
        this.classesId = classesId;
    }

    public Object getActivity() {
        return activity;
    }

    public void setActivity(Object activity) {
        this.activity = activity;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }
}
