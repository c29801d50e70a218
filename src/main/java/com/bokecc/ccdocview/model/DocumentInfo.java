/*
 * Serializable data holder for one document in the doc view: its id, name, page URLs and counts,
 * view mode, current page and load state. Callers fill it through setters and read it back through
 * getters. No method checks or links the fields, so pageCount, totalPages and the size of pages
 * are not kept in step. url, title and timestamp have getters only, so within this class they keep
 * their defaults of null, null and 0.
 */
package com.bokecc.ccdocview.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentInfo implements Serializable {

    private String docId;

    private String name;

    private String url;

    private int pageCount;

    private String title;

    private int viewMode;

    private int currentPage;

    private int totalPages;

    private boolean useSdk;

    private ArrayList<String> pages;

    /**
     * Starts at -1 instead of 0, so a fresh object reports -1 until setIndex is called.
     */
    private int index = -1;

    private long timestamp;

    /**
     * Also -1 by default, like index, and loaded stays false until setLoaded(true).
     */
    private int position = -1;
    private boolean loaded = false;
    public void setUseSdk(boolean useSdk) {
        this.useSdk = useSdk;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this object's pages.
     */
    public ArrayList<String> getPages() {
        return pages;
    }

    public String getDocId() {
        return docId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }

    public int getViewMode() {
        return viewMode;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isUseSdk() {
        return useSdk;
    }

    /**
     * Stores the caller's list, not a copy of it.
     */
    public void setPages(ArrayList<String> pages) {
        this.pages = pages;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
