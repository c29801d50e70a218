// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): just enough for the app's calls; a document page, read from the page JSON.
package com.bokecc.sskt.doc;

import org.json.JSONObject;

public class PageInfo {
    private String docId;
    private String fileName;
    private int pageIndex;
    private String url;
    private int width;
    private int height;

    public PageInfo() {}

    public PageInfo(JSONObject value) {
        setHistoryPageInfo(value);
    }

    public void setHistoryPageInfo(JSONObject value) {
        if (value == null) return;
        docId = value.optString("docid", value.optString("docId"));
        fileName = value.optString("fileName");
        pageIndex = value.optInt("page", value.optInt("pageNum"));
        url = value.optString("url");
        width = value.optInt("width");
        height = value.optInt("height");
    }

    public String getDocId() {
        return docId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
