/*
 * Carries one commodity line of an order: the order it belongs to, the commodity id, count, name,
 * two prices, cover image address, type and its own id. It implements Serializable so whole
 * instances can be written by Java serialization, and since every field is a primitive or String,
 * nothing more is needed for that. No method computes or checks values; the full constructor and
 * the setters just store their arguments.
 */
package com.evdanix.cet4.entity;

import java.io.Serializable;

public class PodList implements Serializable {

    private int orderId;
    private int comId;
    private int comNum;
    private String comName;
    /**
     * Both prices are long, so amounts beyond int range fit; their unit is not set here and must
     * match what the callers use.
     */
    private long comCostPrice;
    private long comRealPrice;
    private String comCoverUrl;
    private int comType;
    private int id;

    /**
     * The printed label is CetPodList, not the class name, so searching logs by class name will
     * miss it.
     */
    @Override
    public String toString() {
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

    public PodList() {
    }

    /**
     * Arguments follow field order; the adjacent comCostPrice and comRealPrice are both long, so
     * swapping them compiles and goes unnoticed.
     */
    public PodList(int orderId, int comId, int comNum, String comName, long comCostPrice, long comRealPrice, String comCoverUrl, int comType, int id) {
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

    public long getComCostPrice() {
        return comCostPrice;
    }

    public void setComCostPrice(long comCostPrice) {
        this.comCostPrice = comCostPrice;
    }

    public long getComRealPrice() {
        return comRealPrice;
    }

    public void setComRealPrice(long comRealPrice) {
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
