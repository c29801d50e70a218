/*
 * Stores the two counts of a limited snap-up and nothing more; no check keeps buyNum at or below
 * limit.
 */
package com.evdanix.cet.entity.forum;

/**
 * 商品的抢购信息：已抢数量和限量
 */
public class CommenditySnapUpInfo implements java.io.Serializable {

    private int buyNum;
    private int limit;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
