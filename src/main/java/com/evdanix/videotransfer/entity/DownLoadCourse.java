/*
 * Plain data holder with no logic: each private field is read and written only through its
 * matching getter and setter, so a caller fills it field by field and nothing checks or links the
 * values.
 */
package com.evdanix.videotransfer.entity;

/**
 * A course that holds downloaded videos, as the video module hands it to the app.
 */
public class DownLoadCourse {
    /**
     * Every field keeps its Java default (0, null or false) until its setter runs, so an unset id
     * reads as 0 rather than failing.
     */
    private long id;
    private int skuId;
    private int courseId;
    private int diccodeId;
    private String diccodeName;
    private String picpath;
    private boolean hasrestore;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getDiccodeId() {
        return diccodeId;
    }

    public void setDiccodeId(int diccodeId) {
        this.diccodeId = diccodeId;
    }

    public String getDiccodeName() {
        return diccodeName;
    }

    public void setDiccodeName(String diccodeName) {
        this.diccodeName = diccodeName;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public boolean getHasrestore() {
        return hasrestore;
    }

    public void setHasrestore(boolean hasrestore) {
        this.hasrestore = hasrestore;
    }
}
