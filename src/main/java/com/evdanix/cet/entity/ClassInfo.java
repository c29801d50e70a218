/*
 * Holds one class offering: class, skuId, schedule, commodity and activity ids, a class number, a
 * type image and name, and start and end dates. Every field is private with a plain getter and
 * setter and no validation.
 */
package com.evdanix.cet.entity;

public class ClassInfo {

    /**
     * Int id fields default to 0, so a 0 read back cannot tell an unset id from one set to 0.
     */
    private int classesId;
    private int skuId;
    private String classNo;
    private String classTypeImg;
    private String classTypeName;
    /**
     * classScheduleId and scheduleId are separate fields; setting one leaves the other unchanged.
     */
    private int classScheduleId;
    /**
     * Dates are longs stored as given; nothing checks that startDate is not after endDate or
     * converts units.
     */
    private long startDate;
    private long endDate;
    private int scheduleId;
    private int commodityId;
    private int activityId;
    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }


    public void setClassesId(int classesId) {
        this.classesId = classesId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public void setClassTypeImg(String classTypeImg) {
        this.classTypeImg = classTypeImg;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public int getClassesId() {
        return classesId;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getClassNo() {
        return classNo;
    }

    public String getClassTypeImg() {
        return classTypeImg;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public int getCommodityId() {
        return commodityId;
    }
}
