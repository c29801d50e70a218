/*
 * Maps one class reminder record to the ClassRemind table through xUtils @Table and @Column
 * annotations, each column named after its field. The class only stores values: vacate, escape,
 * noReady, classCount and the other numbers are plain ints, while week and percentCompelet are
 * kept as strings. Every accessor reads or writes one field with no validation, so any range or
 * format rules must come from the code that fills these objects.
 */
package com.lanlevio.base.pojo.entity.business.classes;

import com.lanlevio.base.pojo.entity.base.BaseEntityAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "ClassRemind")
public class ClassRemind extends BaseEntityAuto implements Serializable {
    @Column(column = "vacate")
    private int vacate;
    @Column(column = "escape")
    private int escape;
    @Column(column = "courseName")
    private String courseName;
    @Column(column = "week")
    private String week;
    @Column(column = "noReady")
    private int noReady;
    @Column(column = "canUpgrade")
    private int canUpgrade;
    @Column(column = "classCount")
    private int classCount;
    /**
     * The progress value is a String, so callers must parse it before any arithmetic; the column
     * keeps the spelling percentCompelet, and renaming the field must leave the annotation as it
     * is to keep the same column.
     */
    @Column(column = "percentCompelet")
    private String percentCompelet;
    @Column(column = "courseDay")
    private int courseDay;
    /**
     * status and message are independent fields here; nothing in the class ties a status value to
     * a particular message.
     */
    @Column(column = "status")
    private int status;
    @Column(column = "message")
    private String message;

    public int getCourseDay() {
        return courseDay;
    }

    public void setCourseDay(int courseDay) {
        this.courseDay = courseDay;
    }

    public String getPercentCompelet() {
        return percentCompelet;
    }

    public void setPercentCompelet(String percentCompelet) {
        this.percentCompelet = percentCompelet;
    }

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public int getCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(int canUpgrade) {
        this.canUpgrade = canUpgrade;
    }

    public int getNoReady() {
        return noReady;
    }

    public void setNoReady(int noReady) {
        this.noReady = noReady;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getEscape() {
        return escape;
    }

    public void setEscape(int escape) {
        this.escape = escape;
    }

    public int getVacate() {
        return vacate;
    }

    public void setVacate(int vacate) {
        this.vacate = vacate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
