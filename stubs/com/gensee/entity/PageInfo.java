// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; a document page.
package com.gensee.entity;

public class PageInfo {
    private String id;
    private String title;
    private int timeStamp;
    private int pageNum;

    public PageInfo() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
