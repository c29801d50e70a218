/*
 * Serializable holder of the class the offline screens work on. It is filled either field by field
 * through the setters or all at once through the six-argument constructor.
 */
package com.evdanix.module_frame.offline;

import java.io.Serializable;

/**
 * The class whose downloads the offline screens show.
 */
public class OffLineClassInfo implements Serializable {

    private int classId;
    private String skuName;
    private int skuId;
    private String classImg;
    private String className;
    private boolean isCourse;

    /**
     * Leaves classId and skuId at 0, the Strings null and isCourse false until the setters run.
     */
    public OffLineClassInfo() {
    }

    /**
     * Stores the arguments in the order given. skuId is an int here but a long in ClassDownedBean,
     * so values taken from there must fit in int range.
     */
    public OffLineClassInfo(int classId, String skuName, int skuId, String classImg, String className, boolean isCourse) {
        this.classId = classId;
        this.skuName = skuName;
        this.skuId = skuId;
        this.classImg = classImg;
        this.className = className;
        this.isCourse = isCourse;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean getIsCourse() {
        return isCourse;
    }

    public void setIsCourse(boolean isCourse) {
        this.isCourse = isCourse;
    }

}
