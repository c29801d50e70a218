/*
 * Carries one class record on top of MyClassOrHuoDongBase: ids for the class, schedule, type,
 * order, sku and student record, plus title and cover, status codes, service keys and several time
 * values. Each field has a plain getter and setter with no checks or conversion, so the object
 * only mirrors whatever values its producer sets. Unset numeric fields read as 0 and unset strings
 * as null.
 */
package com.evdanix.cet.entity.forum;

public class MyClassNew extends MyClassOrHuoDongBase{
    private int id;
    private String title;
    private String coverUrl;
    /**
     * Kept as a String rather than a number, so the digits are held exactly as supplied.
     */
    private String qqNum;
    /**
     * startDate, endDate, payTime and stopTime are plain long values. Nothing here fixes their
     * unit or checks that a start comes before an end, so any comparison must be done by the
     * caller, with matching units.
     */
    private long startDate;
    private long endDate;
    private long payTime;
    private int skuId;
    private int classStudentId;
    /**
     * applyStatus, receptionMode, hasService and keyType are bare int codes whose meanings are not
     * defined in this class. Because 0 is also what an unset field reads as, a code of 0 cannot be
     * told apart from a missing value.
     */
    private int applyStatus;
    /**
     * serviceKey and robotId are stored exactly as given, with no validation; null means the value
     * was never set.
     */
    private String serviceKey;
    private String robotId;
    /**
     * currTime is set separately from the other times and is never refreshed by this class, so it
     * keeps whatever value was last set.
     */
    private long currTime;
    private int courseType;
    private String classroomType;
    private int classTypeId;
    private int orderId;
    private int classScheduleId;
    /**
     * classNo is a String while classScheduleId and classTypeId are ints, so the class number need
     * not be numeric.
     */
    private String classNo;
    private int receptionMode;
    private long stopTime;
    private int hasService;
    private int keyType;

    public long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }


    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getClassroomType() {
        return classroomType;
    }

    public void setClassroomType(String classroomType) {
        this.classroomType = classroomType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public int getReceptionMode() {
        return receptionMode;
    }

    public void setReceptionMode(int receptionMode) {
        this.receptionMode = receptionMode;
    }

    public int getHasService() {
        return hasService;
    }

    public void setHasService(int hasService) {
        this.hasService = hasService;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }
}
