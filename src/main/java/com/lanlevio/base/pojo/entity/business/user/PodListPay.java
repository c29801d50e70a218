/*
 * Serializable holder tying an orderId to one item's ids, count, name, two prices, cover URL and
 * type, plus its own id. It has no persistence annotations, only fields, a full constructor,
 * accessors and a toString.
 */
package com.lanlevio.base.pojo.entity.business.user;

import java.io.Serializable;

public class PodListPay implements Serializable {

    private int orderId;
    private int comId;
    private int comNum;
    private String comName;
    /**
     * Both prices are double and use binary floating point, where 0.1 + 0.2 yields
     * 0.30000000000000004.
     */
    private double comCostPrice;
    private double comRealPrice;
    private String comCoverUrl;
    private int comType;
    private int id;

    @Override
    public String toString() {
        // Prints every field in declaration order, with id last. A null comName or comCoverUrl
        // appears as 'null' inside the quotes.
        return "PodListPay{" +
                "orderId=" + orderId +
                ", comId=" + comId +
                ", comNum=" + comNum +
                ", comName='" + comName + '\'' +
                ", comCostPrice=" + comCostPrice +
                ", comRealPrice=" + comRealPrice +
                ", comCoverUrl='" + comCoverUrl + '\'' +
                ", comType=" + comType +
                ", id=" + id +
                '}';
    }

    public PodListPay() {
    }

    /**
     * Parameters follow field order, with id last. Every value is assigned without checks, so a
     * negative comNum or a null comName is kept as given. Several adjacent int arguments share a
     * type, so swapping them still compiles.
     */
    public PodListPay(int orderId, int comId, int comNum, String comName, double comCostPrice, double comRealPrice, String comCoverUrl, int comType, int id) {
        this.orderId = orderId;
        this.comId = comId;
        this.comNum = comNum;
        this.comName = comName;
        this.comCostPrice = comCostPrice;
        this.comRealPrice = comRealPrice;
        this.comCoverUrl = comCoverUrl;
        this.comType = comType;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public int getComNum() {
        return comNum;
    }

    public void setComNum(int comNum) {
        this.comNum = comNum;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public double getComCostPrice() {
        return comCostPrice;
    }

    public void setComCostPrice(double comCostPrice) {
        this.comCostPrice = comCostPrice;
    }

    public double getComRealPrice() {
        return comRealPrice;
    }

    public void setComRealPrice(double comRealPrice) {
        this.comRealPrice = comRealPrice;
    }

    public String getComCoverUrl() {
        return comCoverUrl;
    }

    public void setComCoverUrl(String comCoverUrl) {
        this.comCoverUrl = comCoverUrl;
    }

    public int getComType() {
        return comType;
    }

    public void setComType(int comType) {
        this.comType = comType;
    }
}
