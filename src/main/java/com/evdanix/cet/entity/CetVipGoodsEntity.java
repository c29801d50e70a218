/*
 * Holds one VIP goods item: each getter returns what its setter stored, and nothing is checked or
 * derived.
 */
package com.evdanix.cet.entity;

/**
 * 会员商品：价格和已售数量
 */
public class CetVipGoodsEntity {

    private long id;
    /**
     * Kept as a double, so values such as 0.1 are not exact in binary; round or format before
     * showing a price.
     */
    private double price;
    private long saleNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(long saleNum) {
        this.saleNum = saleNum;
    }

}
