/*
 * Describes one goods item, with its activity and snap-up details held as nested objects that stay
 * null unless set, so a reader must check each before use.
 */
package com.evdanix.cet.entity.forum;

/**
 * 一件商品：id、名称，以及它参加的活动或抢购
 */
public class Commendity implements java.io.Serializable {

    private long id;
    private String title;
    private String coverUrl;
    /**
     * Both nested types implement Serializable as well, because serializing a Commendity also
     * serializes these fields and a non-serializable type here would make that fail.
     */
    private CommendityActivity activity;
    private CommenditySnapUpInfo snapUpInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public CommendityActivity getActivity() {
        return activity;
    }

    public void setActivity(CommendityActivity activity) {
        this.activity = activity;
    }

    public CommenditySnapUpInfo getSnapUpInfo() {
        return snapUpInfo;
    }

    public void setSnapUpInfo(CommenditySnapUpInfo snapUpInfo) {
        this.snapUpInfo = snapUpInfo;
    }

}
