/*
 * Represents one scored record with an id, content, score, creation time and type code. It plugs
 * into a multi-type list adapter through MultiItemEntity. Its type field and its adapter view type
 * are separate values.
 */
package com.evdanix.cet.entity.ecc;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ECCRecordItem implements MultiItemEntity {
    /**
     * Possible values for type; setType and the constructor accept any int without checking
     * against them.
     */
    public static final int ECC_SERVER_TYPE_TENCENT = 1;
    public static final int ECC_SERVER_TYPE_MICROSOFT = 3;

    private String id;
    private String content;
    private double score;
    private long createTime;
    private int type;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public double getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ECCRecordItem() {
    }

    public ECCRecordItem(String id, String content, double score, long createTime, int type) {
        this.id = id;
        this.content = content;
        this.score = score;
        this.createTime = createTime;
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Fixed at 2 for every instance, whatever type holds, so all records share one view type.
        return 2;
    }
}
