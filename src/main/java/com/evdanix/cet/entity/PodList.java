/*
 * Holds one line of an order: the item's id, name, type, cover address, quantity and two prices,
 * plus the line's own id and the id of the order it belongs to. It is a plain bean filled either
 * by the no-argument constructor and setters or by the nine-argument constructor, and read back by
 * getters. It implements Serializable, so it can be passed whole through Java serialization.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;

public class PodList implements Serializable {
    private int orderId;//订单id
    private int comId;//商品id
    private int comNum;//商品数量
    private String comName;//商品名称
    /**
     * Both prices are whole-number longs, so any fractional amount must be scaled to an integer
     * before it is stored here.
     */
    private long comCostPrice;//原价
    private long comRealPrice;//真价
    private String comCoverUrl;//封面url
    private int comType;//商品类型
    private int id;//id

    public PodList() {
    }

    public long getComCostPrice() {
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

    public long getComRealPrice() {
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

    public void setComCostPrice(long comCostPrice) {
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

    public void setComRealPrice(long comRealPrice) {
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
        // The label printed is CetPodList, not PodList, which matters when searching logs for
        // these objects.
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
     * The parameters follow the field order, with orderId first and id last. Several adjacent ints
     * share one type, so swapping comId and comNum, for example, still compiles and silently
     * stores the wrong values.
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
}
