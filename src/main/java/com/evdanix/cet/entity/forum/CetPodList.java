/*
 * Plain serializable value holder for one line of an order: nine fields filled either through the
 * no-argument constructor plus setters or through the all-field constructor, read back through
 * getters, and printed by toString. No method validates or derives anything, and each setter
 * stores its argument exactly as given.
 */
package com.evdanix.cet.entity.forum;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes previously serialized copies fail to load.
 */
public class CetPodList implements Serializable {
    private int orderId;
    private int comId;
    private int comNum;
    private String comName;
    /**
     * Prices are held as double, so sums carry binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double comCostPrice;
    private double comRealPrice;
    private String comCoverUrl;
    private int comType;
    private int id;

    public CetPodList() {}
    public double getComCostPrice() {
        return comCostPrice;
    }


    public String getComCoverUrl() {
        return comCoverUrl;
    }



    public int getComId() {
        return comId;
    }



    public String getComName() {
        return comName;
    }



    public int getComNum() {
        return comNum;
    }



    public double getComRealPrice() {
        return comRealPrice;
    }



    public int getComType() {
        return comType;
    }



    public int getId() {
        return id;
    }



    public int getOrderId() {
        return orderId;
    }



    public void setComCostPrice(double comCostPrice) {
        this.comCostPrice = comCostPrice;
    }



    public void setComCoverUrl(String comCoverUrl) {
        this.comCoverUrl = comCoverUrl;
    }



    public void setComId(int comId) {
        this.comId = comId;
    }



    public void setComName(String comName) {
        this.comName = comName;
    }



    public void setComNum(int comNum) {
        this.comNum = comNum;
    }



    public void setComRealPrice(double comRealPrice) {
        this.comRealPrice = comRealPrice;
    }



    public void setComType(int comType) {
        this.comType = comType;
    }



    public void setId(int id) {
        this.id = id;
    }



    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }


    @Override
    public String toString() {
        // Fields print in declaration order, and the two String fields are wrapped in single
        // quotes, so a null one shows as 'null'.
        return "CetPodList{" +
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

    /**
     * Takes all nine fields by position in declaration order; six are int, so swapping two of them
     * compiles and silently stores values in the wrong fields, for example passing comNum where
     * comId belongs.
     */
    public CetPodList(int orderId, int comId, int comNum, String comName, double comCostPrice, double comRealPrice, String comCoverUrl, int comType, int id) {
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
}
