/*
 * Carries a class record: several int ids, a class number and type name, an image String, and
 * start and end times held as long. It has no constructor of its own and no logic, so values
 * arrive only through the setters.
 */
package com.evdanix.cet4.entity;

/**
 * Unset int and long fields read back as 0 and String fields as null, so a 0 id cannot be told
 * apart from one that was never filled.
 */
public class ClassInfo {

	/***duiba、落地页购买后返回的班级Id**/
	private int classesId;
	/***班级号**/
	private String classNo;
	/***班级类型名称**/
	private String classTypeName;
	/***课程开始时间**/
	private long startDate;
	/***课程结束时间**/
	private long endDate;
	/***Sku**/
	private int skuId;
	/***课表Id**/
	private int classScheduleId;
	/***活动Id**/
	private int activityId;
	/***活动商品Id**/
	private int commodityId;
	/***活动时间排课id**/
	private int scheduleId;
	/***班级类型图片**/
	private String classTypeImg;
	
	public int getClassesId() {
		return classesId;
	}
	public void setClassesId(int classesId) {
		this.classesId = classesId;
	}
	public String getClassNo() {
		return classNo;
	}
	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}
	public String getClassTypeName() {
		return classTypeName;
	}
	public void setClassTypeName(String classTypeName) {
		this.classTypeName = classTypeName;
	}
	/**
	 * No check ties startDate to endDate; either may be set to any long value, in any order.
	 */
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
	public int getActivityId() {
		return activityId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public int getCommodityId() {
		return commodityId;
	}
	public void setCommodityId(int commodityId) {
		this.commodityId = commodityId;
	}
	public int getScheduleId() {
		return scheduleId;
	}
	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}
	public String getClassTypeImg() {
		return classTypeImg;
	}
	public void setClassTypeImg(String classTypeImg) {
		this.classTypeImg = classTypeImg;
	}
}
