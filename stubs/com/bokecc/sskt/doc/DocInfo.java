// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; a classroom document.
package com.bokecc.sskt.doc;

public class DocInfo {
    private String docId;
    private String name;
    private String MD5;
    private int pageTotalNum;
    private String roomId;
    private long size;
    private String thumbnailsUrl;
    private java.util.ArrayList<String> allImgUrls;

    public DocInfo() {}

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public int getPageTotalNum() {
        return pageTotalNum;
    }

    public void setPageTotalNum(int pageTotalNum) {
        this.pageTotalNum = pageTotalNum;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    public java.util.ArrayList<String> getAllImgUrls() {
        return allImgUrls;
    }

    public void setAllImgUrls(java.util.ArrayList<String> allImgUrls) {
        this.allImgUrls = allImgUrls;
    }
}
