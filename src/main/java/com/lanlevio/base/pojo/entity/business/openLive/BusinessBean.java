/*
 * Groups a list of BusinessType rows with a single sysDictClassIfy value for storage in the
 * BusinessBean table. Both fields carry xUtils Finder annotations that relate this bean's id to a
 * parentId column on the target.
 */
package com.lanlevio.base.pojo.entity.business.openLive;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

@Table(name = "BusinessBean")
public class BusinessBean extends BaseEntityNoAuto implements Serializable {

    /**
     * Null until it is set through the two-argument constructor or setList. The getter hands back
     * the same list object, so changes made to it change this bean.
     */
    @Column(column = "BusinessType")
    @Finder(valueColumn = "id", targetColumn = "parentId")
    private ArrayList<BusinessType> list;

    @Column(column = "sysDictClassIfy")
    @Finder(valueColumn = "id", targetColumn = "parentId")
    private sysDictClassIfy sysDict;

    public BusinessBean(ArrayList<BusinessType> list, sysDictClassIfy sysDict) {
        this.list = list;
        this.sysDict = sysDict;
    }

    public void setList(ArrayList<BusinessType> list) {
        this.list = list;
    }

    public void setSysDict(sysDictClassIfy sysDict) {
        this.sysDict = sysDict;
    }

    public ArrayList<BusinessType> getList() {
        return list;
    }

    public sysDictClassIfy getSysDict() {
        return sysDict;
    }

    public BusinessBean() {
    }

    @Override
    public String toString() {
        return "BusinessBean{" +
                "list=" + list +
                ", sysDict=" + sysDict +
                '}';
    }
}
