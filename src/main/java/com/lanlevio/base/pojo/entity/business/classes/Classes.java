/*
 * Describes one class entry for the Classes table, mixing class, schedule, teacher, drop window
 * and access-state data. Column names often differ from field names, for example class_state for
 * classState and teacher_userId for teacherUserId, so raw queries must use the annotation names.
 * setClassesId also passes its value to setId, tying the entity id to classesId rather than
 * classId. Two fields, isTobeDelete and ontimeCourse, carry no @Column annotation and are reached
 * only through their accessors.
 */
package com.lanlevio.base.pojo.entity.business.classes;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 班级对象
 */
@Table(name = "Classes")
public class Classes extends BaseEntityNoAuto implements Serializable {
    /**
     * Named values for obtainstyle; OTHEROBTAINSTYLE equals the field's initializer of 0, so a new
     * object starts in that state.
     */
    public static final int OTHEROBTAINSTYLE = 0;
    public static final int SELFOBTAINSTYLE = 1;
    private boolean isTobeDelete;
    @Column(column = "class_state")
    private int classState;

    /**
     * This date, dropStartDate, dropEndDate, startdate, enddate and appDate are all stored as
     * strings; nothing here parses or compares them, so any ordering check belongs to callers.
     */
    @Column(column = "date")
    private String date;//2014-11-23
    @Column(column = "dropEndDate")
    private String dropEndDate;//2014-11-23
    @Column(column = "dropStartDate")
    private String dropStartDate;//2014-11-23
    @Column(column = "time")
    private String time;//16:00~18:00
    @Column(column = "type")
    private int type;//0单课 1班
    @Column(column = "teacher")
    private String teacher;
    @Column(column = "appDate")
    private String appDate;
    /**
     * Explicitly initialised to 0 so a freshly built Classes object reports OTHEROBTAINSTYLE.
     */
    @Column(column = "obtainstyle")
    private int obtainstyle = 0;//0，他人分享获得，1，个人购买获得,默认他人分享获得
    /**
     * Stored as an int here, while MentClassVip keeps its skuId as a String, so comparing the two
     * needs a conversion.
     */
    @Column(column = "skuId")
    private int skuId;
    @Column(column = "teamIsOpen")
    private int teamIsOpen;//是否开班：1开放 0未开放
    @Column(column = "classTypeId")
    private int classTypeId;//班类型：1系统班（主推、独立的班级）2其他（排序放在后面）
    @Column(column = "classTypeImg")
    private String classTypeImg;
    @Column(column = "isDrop")
    private int isDrop;//0：不可退班；1：可退班；
    @Column(column = "class_type_name")
    private String classTypeName;
    /**
     * teacherUserId (column teacher_userId) and teacherId (column teacher_id) are separate ints
     * with separate setters; setting one does not change the other.
     */
    @Column(column = "teacher_userId")
    private int teacherUserId;//老师id
    @Column(column = "schedule_id")
    private int scheduleId;//课表id
    @Column(column = "schedule_name")
    private String scheduleName;//课表名称
    @Column(column = "class_name")
    private String className;//班名称
    /**
     * classId and classesId are distinct fields; only classesId feeds the entity id, through
     * setClassesId.
     */
    @Column(column = "class_id")
    private int classId;//班id
    @Column(column = "class_no")
    private String classNo;//班号
    @Column(column = "classes_id")
    private int classesId;//班级id
    @Column(column = "vipState")
    private int vipState;//是否是vip，0为非vip,1为vip
    @Column(column = "enddate")
    private String enddate;
    @Column(column = "startdate")
    private String startdate;
    @Column(column = "teacher_id")
    private int teacherId;

    /**
     * 是否开班
     *
     * @return
     */
    public int getTeamIsOpen() {
        return teamIsOpen;
    }

    public void setTeamIsOpen(int teamIsOpen) {
        this.teamIsOpen = teamIsOpen;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    /**
     * 获取班级来源
     *
     * @return
     */
    public int getObtainstyle() {
        return obtainstyle;
    }

    /**
     * 设置班级来源
     */
    public void setObtainstyle(int obtainstyle) {
        this.obtainstyle = obtainstyle;
    }

    public String getAppDate() {
        return appDate;
    }

    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    private Lesson ontimeCourse;

    public int getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(int teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public int getClassesId() {
        return classesId;
    }

    public void setClassesId(int classesId) {
        this.classesId = classesId;
        // Keeps the entity id in step with classesId, e.g. setClassesId(3015289) passes 3015289 to
        // setId; calling setClassId instead leaves the entity id untouched.
        setId(classesId);
    }

    public int getClassState() {
        return classState;
    }

    public void setClassState(int classState) {
        this.classState = classState;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public Lesson getOntimeCourse() {
        return ontimeCourse;
    }

    public void setOntimeCourse(Lesson ontimeCourse) {
        this.ontimeCourse = ontimeCourse;
    }

    public int getIsDrop() {
        return isDrop;
    }

    public void setIsDrop(int isDrop) {
        this.isDrop = isDrop;
    }

    public String getDropStartDate() {
        return dropStartDate;
    }

    public void setDropStartDate(String dropStartDate) {
        this.dropStartDate = dropStartDate;
    }

    public String getDropEndDate() {
        return dropEndDate;
    }

    public void setDropEndDate(String dropEndDate) {
        this.dropEndDate = dropEndDate;
    }

    public String getClassTypeImg() {
        return classTypeImg;
    }

    public void setClassTypeImg(String classTypeImg) {
        this.classTypeImg = classTypeImg;
    }

    public boolean isTobeDelete() {
        return isTobeDelete;
    }

    /**
     * The parameter shares the field's name, so this.isTobeDelete is needed to write the field
     * rather than the parameter.
     */
    public void setTobeDelete(boolean isTobeDelete) {
        this.isTobeDelete = isTobeDelete;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public int getVipState() {
        return vipState;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
    }
}
