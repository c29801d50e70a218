/*
 * Bounds when an activity's goods can be sold, with start and end stored as long values next to
 * the activity id.
 */
package com.evdanix.cet.entity.forum;

/**
 * 商品参加的活动（活动售卖截止时间，毫秒）
 */
public class CommendityActivity implements java.io.Serializable {

    private long id;
    /**
     * Paired with sellEndDate to form the sale window; nothing here checks that start comes before
     * end.
     */
    private long sellStartDate;
    private long sellEndDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSellStartDate() {
        return sellStartDate;
    }

    public void setSellStartDate(long sellStartDate) {
        this.sellStartDate = sellStartDate;
    }

    public long getSellEndDate() {
        return sellEndDate;
    }

    public void setSellEndDate(long sellEndDate) {
        this.sellEndDate = sellEndDate;
    }

}
