/*
 * Maps one class chapter to the ClassChapter table and uses the chapter's own id as the entity id.
 * setChapterId stores the value and passes it on to setId, and getId is overridden to return
 * chapterId, so the entity id and chapterId line up. Each chapter can hold a list of
 * ClassChapterDetail items, and MyClass in turn holds a list of these chapters.
 */
package com.lanlevio.base.pojo.entity.business.classes;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;

@Table(name = "ClassChapter")
public class ClassChapter extends BaseEntityNoAuto implements Serializable {
    /*         {"chapterId":2980682,"classId":3015289,"date":"2015-05-06","chapterOrder":1,
          "buy":1,"chapterName":"第一单元-听力方法概述及练习","cshowdtos":[]}*/
    @Column(column = "chapterId")
    private int chapterId;
    @Column(column = "classId")
    private int classId;
    @Column(column = "date")
    private String date;
    @Column(column = "chapterOrder")
    private int chapterOrder;
    @Column(column = "buy")
    private int buy;
    @Column(column = "chapterName")
    private String chapterName;
    @Column(column = "cshowdtos")
    private ArrayList<ClassChapterDetail> cshowdtos;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
        // Passing the same value on to setId means the superclass receives the chapter id too,
        // e.g. setChapterId(2980682) hands 2980682 to setId.
        setId(chapterId);
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    /**
     * Returns chapterId rather than whatever id the superclass holds, so calling setId directly
     * with a different value does not change what getId reports.
     */
    @Override
    public int getId() {
        return chapterId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public ArrayList<ClassChapterDetail> getCshowdtos() {
        return cshowdtos;
    }

    public void setCshowdtos(ArrayList<ClassChapterDetail> cshowdtos) {
        this.cshowdtos = cshowdtos;
    }

    @Override
    public String toString() {
        return "ClassChapter  [chapterId=" + chapterId + "]";
    }

}
