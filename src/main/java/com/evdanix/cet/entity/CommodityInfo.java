package com.evdanix.cet.entity;

import java.io.Serializable;

/** The goods an evolution page promotes: its cover, average rating (0-5) and price. */
public class CommodityInfo implements Serializable {
    private String coverUrl;
    private float avgScore;
    private String realPrice;

    public String getCoverUrl() {
        return coverUrl;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public String getRealPrice() {
        return realPrice;
    }
}
