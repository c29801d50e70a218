/*
 * Serializable holder for one order: scalar fields for prices, ids, names and timestamps, plus a
 * list of CetPodList line items in podList. There is no explicit constructor, so Java supplies a
 * public no-argument one and every field is filled through setters. Getters and setters only read
 * and store values; nothing checks that the prices agree with the line items or that ids are set.
 */
package com.evdanix.cet.entity.forum;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization walks into podList, so it succeeds only if the list object assigned is itself
 * serializable; otherwise writing throws NotSerializableException.
 */
public class OrderForGoods implements Serializable {
    private String type;
    /**
     * The timestamps time, createTime, orderTime and payTime are Strings with no parsing here, so
     * their format is whatever the caller stores.
     */
    private String time;
    private String description;
    private String payNum;
    private String programName;
    /**
     * price, realpayPrice and costPrice are stored independently; none is computed from another or
     * from podList.
     */
    private double price;
    private double realpayPrice;
    private double costPrice;
    private String payStatus;
    private String createTime;
    /**
     * int fields default to 0 and String fields to null until set, so a 0 id cannot be told apart
     * from an unset one.
     */
    private int teacherId;
    private int userId;
    private String teacherName;
    private int categoryId;
    private int programId;
    private int payDiscountDetailId;
    private String orderTime;
    private int parentId;
    private String payTime;
    private String categoryName;
    private int id;
    private int addressMark;
    /**
     * Null until setPodList is called, in which case toString prints podList=null.
     */
    private List<CetPodList> podList;

    public int getAddressMark() {
        return addressMark;
    }



    public int getCategoryId() {
        return categoryId;
    }



    public String getCategoryName() {
        return categoryName;
    }



    public double getCostPrice() {
        return costPrice;
    }



    public String getCreateTime() {
        return createTime;
    }



    public String getDescription() {
        return description;
    }



    public int getId() {
        return id;
    }



    public String getOrderTime() {
        return orderTime;
    }



    public int getParentId() {
        return parentId;
    }



    public int getPayDiscountDetailId() {
        return payDiscountDetailId;
    }



    public String getPayNum() {
        return payNum;
    }



    public String getPayStatus() {
        return payStatus;
    }



    public String getPayTime() {
        return payTime;
    }


    /**
     * Returns the stored list itself, so changes the caller makes through it show up in this
     * order.
     */
    public List<CetPodList> getPodList() {
        return podList;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later edits to that list change this
     * order; passing null clears it.
     */
    public void setPodList(List<CetPodList> podList) {
        this.podList = podList;
    }



    public double getPrice() {
        return price;
    }



    public int getProgramId() {
        return programId;
    }



    public String getProgramName() {
        return programName;
    }



    public double getRealpayPrice() {
        return realpayPrice;
    }



    public int getTeacherId() {
        return teacherId;
    }



    public String getTeacherName() {
        return teacherName;
    }



    public String getTime() {
        return time;
    }



    public String getType() {
        return type;
    }



    public int getUserId() {
        return userId;
    }



    public void setAddressMark(int addressMark) {
        this.addressMark = addressMark;
    }



    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }



    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }



    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }



    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }



    public void setDescription(String description) {
        this.description = description;
    }



    public void setId(int id) {
        this.id = id;
    }



    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }



    public void setParentId(int parentId) {
        this.parentId = parentId;
    }



    public void setPayDiscountDetailId(int payDiscountDetailId) {
        this.payDiscountDetailId = payDiscountDetailId;
    }



    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }



    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }



    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }



    public void setPrice(double price) {
        this.price = price;
    }



    public void setProgramId(int programId) {
        this.programId = programId;
    }



    public void setProgramName(String programName) {
        this.programName = programName;
    }



    public void setRealpayPrice(double realpayPrice) {
        this.realpayPrice = realpayPrice;
    }



    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }



    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }



    public void setTime(String time) {
        this.time = time;
    }



    public void setType(String type) {
        this.type = type;
    }



    public void setUserId(int userId) {
        this.userId = userId;
    }


    @Override
    public String toString() {
        // podList is printed through the List's own toString, which in turn prints each
        // CetPodList, so one order yields a single long line; podList comes before id here, unlike
        // the field order.
        return "OrderForGoods{" +
                "type='" + type + '\'' +
                ", time='" + time + '\'' +
                ", description='" + description + '\'' +
                ", payNum='" + payNum + '\'' +
                ", programName='" + programName + '\'' +
                ", price=" + price +
                ", realpayPrice=" + realpayPrice +
                ", costPrice=" + costPrice +
                ", payStatus='" + payStatus + '\'' +
                ", createTime='" + createTime + '\'' +
                ", teacherId=" + teacherId +
                ", userId=" + userId +
                ", teacherName='" + teacherName + '\'' +
                ", categoryId=" + categoryId +
                ", programId=" + programId +
                ", payDiscountDetailId=" + payDiscountDetailId +
                ", orderTime='" + orderTime + '\'' +
                ", parentId=" + parentId +
                ", payTime='" + payTime + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", podList=" + podList +
                ", id=" + id +
                '}';
    }
}
