/*
 * Plain holder pairing three string fields named with View with four int fields, three of them
 * statuses and one an order id. Strings stay null and ints stay 0 until set. toString prints only
 * the four ints.
 */
package com.evdanix.banji.entity;

/**
 * 用户服务状态bean
 */
public class StudentServiceStatusBean {

    /**
     * The three View strings have getters and setters but never appear in toString output.
     */
    private String classDropOutView;
    private String classRebuildView;
    private String classStudentChangeView;
    private int classDropOutStatus;
    private int classRebuildStatus;
    /**
     * Set and read independently of classRebuildStatus; nothing in this class ties the two
     * together.
     */
    private int classRebuildOrderId;
    private int classStudentChangeStatus;

    public String getClassDropOutView() {
        return classDropOutView;
    }

    public void setClassDropOutView(String classDropOutView) {
        this.classDropOutView = classDropOutView;
    }

    public String getClassRebuildView() {
        return classRebuildView;
    }

    public void setClassRebuildView(String classRebuildView) {
        this.classRebuildView = classRebuildView;
    }

    public String getClassStudentChangeView() {
        return classStudentChangeView;
    }

    public void setClassStudentChangeView(String classStudentChangeView) {
        this.classStudentChangeView = classStudentChangeView;
    }

    public int getClassDropOutStatus() {
        return classDropOutStatus;
    }

    public void setClassDropOutStatus(int classDropOutStatus) {
        this.classDropOutStatus = classDropOutStatus;
    }

    public int getClassRebuildStatus() {
        return classRebuildStatus;
    }

    public void setClassRebuildStatus(int classRebuildStatus) {
        this.classRebuildStatus = classRebuildStatus;
    }

    public int getClassRebuildOrderId() {
        return classRebuildOrderId;
    }

    public void setClassRebuildOrderId(int classRebuildOrderId) {
        this.classRebuildOrderId = classRebuildOrderId;
    }

    public int getClassStudentChangeStatus() {
        return classStudentChangeStatus;
    }

    public void setClassStudentChangeStatus(int classStudentChangeStatus) {
        this.classStudentChangeStatus = classStudentChangeStatus;
    }

    /**
     * With the rebuild status 2, the order id 15 and the others 0, this returns
     * StudentServiceStatusBean{classDropOutStatus=0, classRebuildStatus=2, classRebuildOrderId=15,
     * classStudentChangeStatus=0}.
     */
    @Override
    public String toString() {
        return "StudentServiceStatusBean{" +
                "classDropOutStatus=" + classDropOutStatus +
                ", classRebuildStatus=" + classRebuildStatus +
                ", classRebuildOrderId=" + classRebuildOrderId +
                ", classStudentChangeStatus=" + classStudentChangeStatus +
                '}';
    }
}
