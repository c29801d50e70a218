/*
 * Describes one page of a document or whiteboard, read from a JSON object or left at its defaults
 * by the no-arg constructor. The JSON constructor accepts two key spellings each for the file
 * name, the document id and the page number. It reads url, the SDK flag, mode and size with opt*
 * lookups. Any exception during parsing is printed and swallowed, so the constructor still returns
 * an object that may be only partly filled.
 */
package com.bokecc.ccdocview.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PageInfo2 implements Serializable{

    public String getDocId() {
        return docId;
    }

    public int getMode() {
        return mode;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isUseSdk() {
        return useSdk;
    }

    /**
     * These defaults survive only with the no-arg constructor, because the JSON constructor
     * overwrites them, with "" when both keys are missing.
     */
    private String docId = "WhiteBorad";

    private String fileName = "WhiteBorad";

    private int mode;

    private boolean useSdk;

    private int height;

    private int width;

    private int pageIndex = -1;

    private String url = "#";

    public PageInfo2(JSONObject jsonObject) {
        try {
            if (jsonObject.has("fileName")) {
                fileName = jsonObject.getString("fileName");
            }else {
                fileName = jsonObject.optString("docName");
            }
            if (jsonObject.has("docid")) {
                docId = jsonObject.getString("docid");
            }else {
                docId = jsonObject.optString("docId");
            }
            // Example: {"pageNum":3} gives pageIndex 3, and with neither key present optInt gives
            // 0, not -1.
            if (jsonObject.has("page")) {
                pageIndex = jsonObject.getInt("page");
            }else {
                pageIndex = jsonObject.optInt("pageNum");
            }
            // optString returns "" when "url" is absent, so the "#" default is replaced.
            url = jsonObject.optString("url");
            useSdk = jsonObject.optBoolean("useSDK");
            mode = jsonObject.optInt("mode");
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // The output labels the class as PageInfo and the url as pageUrl.
        return "PageInfo{" +
                "docId='" + docId + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageUrl='" + url + '\'' +
                '}';
    }

    public PageInfo2() {
    }

}
