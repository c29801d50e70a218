/*
 * Carries a class's service switches and the student's applications as a mutable bean with one
 * getter and setter per field. Drop out, class change and restudy each use four fields (an open
 * flag, a reason, a status and an id), while closing has only the flag and its reason. Setters
 * just assign, so no flag is checked against its reason or status.
 */
package com.evdanix.cyleria.entity;

import java.util.List;

/**
 * A class's service settings and the student's applications, as the class API answers: the services
 * hidden for the class; for drop out, class change, restudy and closing: whether it is open (1) or
 * not (0, with the reason), and for the first three the student's application status and id.
 */
public class ClassServiceAndStatusBean {

    /**
     * Null until set, so code that searches it must handle null as well as an empty list.
     */
    private List<String> hide;
    /**
     * An int that is never set reads 0, which by the class's own rule means not open, so a bean
     * whose flag was never filled reads as a closed service.
     */
    private int dropout;
    private String dropoutReason;
    /**
     * The status and id of the student's drop-out application are separate ints; an unset id reads
     * 0, so it cannot be told apart from an id that really is 0.
     */
    private int classDropOutStatus;
    private int classDropOutId;
    private int change;
    private String changeReason;
    private int classStudentChangeStatus;
    private int classStudentChangeId;
    private int rebuild;
    private String rebuildReason;
    private int classRebuildStatus;
    private int classRebuildId;
    /**
     * Closing has no status or id field, unlike the three services above it.
     */
    private int close;
    private String closeReason;

    public List<String> getHide() {
        return hide;
    }

    public void setHide(List<String> hide) {
        this.hide = hide;
    }

    public int getDropout() {
        return dropout;
    }

    public void setDropout(int dropout) {
        this.dropout = dropout;
    }

    public String getDropoutReason() {
        return dropoutReason;
    }

    public void setDropoutReason(String dropoutReason) {
        this.dropoutReason = dropoutReason;
    }

    public int getClassDropOutStatus() {
        return classDropOutStatus;
    }

    public void setClassDropOutStatus(int classDropOutStatus) {
        this.classDropOutStatus = classDropOutStatus;
    }

    public int getClassDropOutId() {
        return classDropOutId;
    }

    public void setClassDropOutId(int classDropOutId) {
        this.classDropOutId = classDropOutId;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public int getClassStudentChangeStatus() {
        return classStudentChangeStatus;
    }

    public void setClassStudentChangeStatus(int classStudentChangeStatus) {
        this.classStudentChangeStatus = classStudentChangeStatus;
    }

    public int getClassStudentChangeId() {
        return classStudentChangeId;
    }

    public void setClassStudentChangeId(int classStudentChangeId) {
        this.classStudentChangeId = classStudentChangeId;
    }

    public int getRebuild() {
        return rebuild;
    }

    public void setRebuild(int rebuild) {
        this.rebuild = rebuild;
    }

    public String getRebuildReason() {
        return rebuildReason;
    }

    public void setRebuildReason(String rebuildReason) {
        this.rebuildReason = rebuildReason;
    }

    public int getClassRebuildStatus() {
        return classRebuildStatus;
    }

    public void setClassRebuildStatus(int classRebuildStatus) {
        this.classRebuildStatus = classRebuildStatus;
    }

    public int getClassRebuildId() {
        return classRebuildId;
    }

    public void setClassRebuildId(int classRebuildId) {
        this.classRebuildId = classRebuildId;
    }

    public int getClose() {
        return close;
    }

    public void setClose(int close) {
        this.close = close;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

}
