/*
 * Serializable data holder for one stage entry: ids and order, course type and sku, a comment id
 * with two titles, two live-room titles and a link string. Each field has a plain getter and
 * setter, and toString lists them all. No method validates or converts values, so appType and
 * status hold exactly what the producer set. All fields are ints and Strings, so the whole object
 * can be serialized as is.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;

/**
 * 闯关接口返回entity
 */
public class EvolutionInfo implements Serializable {
    private int id;
    private int status;
    private int orderNum;      //次序
    private int appType;       //课程类型    1-4级   2-6级
    private int sku;            //skuId
    private int comId;         //评论ID
    private String comTitle;        //评论标题
    private String comSecondTitle;  //评论第二个标题
    private String liveTitle;       //直播间标题
    private String liveSecondTitle; //直播间第二个标题
    private String xiaoneng;        //小能链接

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getComTitle() {
        return comTitle;
    }

    public void setComTitle(String comTitle) {
        this.comTitle = comTitle;
    }

    public String getComSecondTitle() {
        return comSecondTitle;
    }

    public void setComSecondTitle(String comSecondTitle) {
        this.comSecondTitle = comSecondTitle;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveSecondTitle() {
        return liveSecondTitle;
    }

    public void setLiveSecondTitle(String liveSecondTitle) {
        this.liveSecondTitle = liveSecondTitle;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public void setXiaoneng(String xiaoneng) {
        this.xiaoneng = xiaoneng;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order with string fields wrapped in single quotes, so
        // a null title prints as 'null' and an empty one as ''.
        return "EvolutionInfo{" +
                "id=" + id +
                ", status=" + status +
                ", orderNum=" + orderNum +
                ", appType=" + appType +
                ", sku=" + sku +
                ", comId=" + comId +
                ", comTitle='" + comTitle + '\'' +
                ", comSecondTitle='" + comSecondTitle + '\'' +
                ", liveTitle='" + liveTitle + '\'' +
                ", liveSecondTitle='" + liveSecondTitle + '\'' +
                ", xiaoneng='" + xiaoneng + '\'' +
                '}';
    }
}
