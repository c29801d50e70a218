/*
 * Holds one chat group message row for the xUtils database layer: @Table maps the class to the
 * ChatGroupMsg table rather than a table named after the class, and each @Column maps a field to a
 * column of the same name. Values go in and out only through plain getters and setters, with no
 * checks or conversion.
 */
package com.lanlevio.base.pojo.entity.business.chat;

import com.lanlevio.base.pojo.entity.base.BaseEntityAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 聊天群消息
 */
@Table(name = "ChatGroupMsg")
public class DuiaChatMsg extends BaseEntityAuto implements Serializable {

    /**
     * Like sku and classid, an int that was never set reads as 0, so a stored 0 cannot be told
     * apart from a value that was never supplied.
     */
    @Column(column = "open")
    private int open;
    @Column(column = "linkAddress")
    private String linkAddress;
    @Column(column = "categoryName")
    private String categoryName;
    @Column(column = "picUrl")
    private String picUrl;
    @Column(column = "className")
    private String className;
    @Column(column = "sku")
    private int sku;
    @Column(column = "classid")
    private int classid;//班级id

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }
}
