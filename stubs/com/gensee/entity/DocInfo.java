// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; a document.
package com.gensee.entity;

public class DocInfo {
    private String docId;
    private String docName;
    private int pageNum;
    private int type;
    private java.util.List<PageInfo> pages;

    public DocInfo() {}

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public java.util.List<PageInfo> getPages() {
        return pages;
    }

    public void setPages(java.util.List<PageInfo> pages) {
        this.pages = pages;
    }
}
