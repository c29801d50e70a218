/*
 * Maps one of the user's classes to the MyClass table and holds a list of ClassChapter objects,
 * each of which can hold ClassChapterDetail items, forming a class, chapter and detail tree.
 * setClassId also passes its value to setId, so the class id serves as the entity id.
 */
package com.lanlevio.base.pojo.entity.business.classes;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的班级实体类
 */
@Table(name = "MyClass")
public class MyClass extends BaseEntityNoAuto implements Serializable {
    /*             "sku": 3014946,
      "classId": 3014946,
      "classStudentName": "YSZKfff",
      "isDrop": 0,*/
    @Column(column = "classStudentName")
    private String classStudentName;
    @Column(column = "imagePath")
    private String imagePath;
    @Column(column = "classId")
    private int classId;
    @Column(column = "sku")
    private int sku;
    @Column(column = "isDrop")
    private int isDrop;
    @Column(column = "visitor")
    private int visitor;
    /**
     * A null list and an empty list are different states; the getter returns the stored reference
     * itself, so changes made through it affect this object.
     */
    @Column(column = "showDTOs")
    private ArrayList<ClassChapter> showDTOs;

    public String getClassStudentName() {
        return classStudentName;
    }

    public void setClassStudentName(String classStudentName) {
        this.classStudentName = classStudentName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
        // Keeps the entity id equal to classId, e.g. setClassId(3014946) passes 3014946 to setId;
        // sku stays independent even when the two hold the same number.
        setId(classId);
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getIsDrop() {
        return isDrop;
    }

    public void setIsDrop(int isDrop) {
        this.isDrop = isDrop;
    }

    public int getVisitor() {
        return visitor;
    }

    public void setVisitor(int visitor) {
        this.visitor = visitor;
    }

    public ArrayList<ClassChapter> getShowDTOs() {
        return showDTOs;
    }

    public void setShowDTOs(ArrayList<ClassChapter> showDTOs) {
        this.showDTOs = showDTOs;
    }


}
