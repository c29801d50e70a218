/*
 * Carries one goods order as plain fields: prices, payment details, teacher, category and program
 * ids, and a list of PodList line items. It has no table annotations, so the xUtils database layer
 * does not map it; it is only made Serializable. Each field has a getter and setter, and toString
 * prints every field except addressMark.
 */
package com.lanlevio.base.pojo.entity.business.openLive;

import java.io.Serializable;
import java.util.List;

public class OrderForGoods implements Serializable{

    /**
     * addressMark is read only through its getter and setter and is the one field that toString
     * leaves out.
     */
    private int addressMark;
    /**
     * type, payStatus and payNum are held as String, so any comparison against them must be
     * textual, not numeric.
     */
    private String type;
    private String time;
    private String description;
    private String payNum;
    private String programName;
    /**
     * price, realpayPrice and costPrice are double amounts on the order itself, while each PodList
     * item stores its own prices as long. Summing item prices and comparing them with these totals
     * therefore mixes the two types.
     */
    private double price;
    private double realpayPrice;
    private double costPrice;
    private String payStatus;
    /**
     * createTime, orderTime, payTime and time are separate text fields; no parsing or ordering is
     * enforced between them.
     */
    private String createTime;
    private int teacherId;
    /**
     * teacherId and userId are int keys. teacherName is stored alongside teacherId with no check
     * that the two agree.
     */
    private int userId;
    private String teacherName;
    private int categoryId;
    private int programId;
    /**
     * payDiscountDetailId and parentId are plain ints that read zero until they are set.
     */
    private int payDiscountDetailId;
    private String orderTime;
    private int parentId;
    private String payTime;
    private String categoryName;
    private int id;

    /**
     * podList stays null until setPodList is called. getPodList returns the same list object, so
     * callers that add items change this order's list.
     */
    private List<PodList> podList;

    /**
     * Prints the fields in a different order from the declarations, with podList before id, and
     * renders each PodList through its own toString.
     */
    @Override
    public String toString() {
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

    public int getAddressMark() {
        return addressMark;
    }

    public void setAddressMark(int addressMark) {
        this.addressMark = addressMark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRealpayPrice() {
        return realpayPrice;
    }

    public void setRealpayPrice(double realpayPrice) {
        this.realpayPrice = realpayPrice;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getPayDiscountDetailId() {
        return payDiscountDetailId;
    }

    public void setPayDiscountDetailId(int payDiscountDetailId) {
        this.payDiscountDetailId = payDiscountDetailId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * May return null when no list was set, so callers must check before iterating.
     */
    public List<PodList> getPodList() {
        return podList;
    }

    public void setPodList(List<PodList> podList) {
        this.podList = podList;
    }

    public int getId() {
        return id;
    }

    /**
     * Sets only this order's id. The line items keep their own id and orderId, and nothing here
     * keeps orderId in step with this value.
     */
    public void setId(int id) {
        this.id = id;
    }
}
