/*
 * Describes one open live session with its course, teacher, sku, pictures and time window, mapped
 * onto the OpenLive table through xUtils column annotations. It extends BaseEntityNoAuto, which
 * supplies getId and setId. Each column has a plain getter and setter. Besides an empty
 * constructor there is one that fills all eighteen mapped fields at once.
 */
package com.lanlevio.base.pojo.entity.business.openLive;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "OpenLive")
public class OpenLive extends BaseEntityNoAuto implements Serializable {

    @Column(column = "type")
    private int type;
    @Column(column = "description")
    private String description;
    /**
     * startTime, endTime and rightDate are kept as text; nothing in this class parses them or
     * checks that the end follows the start.
     */
    @Column(column = "startTime")
    private String startTime;
    @Column(column = "endTime")
    private String endTime;
    /**
     * courseId is an int here, while RecommendTeacherClass stores its courseId as a String, so
     * moving a value between the two needs a conversion.
     */
    @Column(column = "courseId")
    private int courseId;
    @Column(column = "title")
    private String title;
    /**
     * states is a bare int with no named values in this class; until it is set it reads as zero.
     */
    @Column(column = "states")
    private int states;
    @Column(column = "rightDate")
    private String rightDate;
    @Column(column = "liveId")
    private String liveId;
    @Column(column = "teacherName")
    private String teacherName;
    @Column(column = "skuName")
    private String skuName;
    /**
     * skuId is a String here, unlike the int skuId of BusinessType and RecommendTeacherClass, and
     * its getter and setter use String too.
     */
    @Column(column = "skuId")
    private String skuId;
    @Column(column = "classesId")
    private int classesId;
    @Column(column = "picMin")
    private String picMin;
    @Column(column = "picMax")
    private String picMax;
    @Column(column = "picTeacher")
    private String picTeacher;
    /**
     * teacherId is independent of the inherited id: unlike RecommendTeacherClass, setTeacherId
     * here does not change the id.
     */
    @Column(column = "teacherId")
    private int teacherId;
    @Column(column = "teacherImg")
    private String teacherImg;

    public String getTeacherImg() {
        return teacherImg;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getRightDate() {
        return rightDate;
    }

    public void setRightDate(String rightDate) {
        this.rightDate = rightDate;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getClassesId() {
        return classesId;
    }

    public void setClassesId(int classesId) {
        this.classesId = classesId;
    }

    public String getPicMin() {
        return picMin;
    }

    public void setPicMin(String picMin) {
        this.picMin = picMin;
    }

    public String getPicMax() {
        return picMax;
    }

    public void setPicMax(String picMax) {
        this.picMax = picMax;
    }

    public String getPicTeacher() {
        return picTeacher;
    }

    public void setPicTeacher(String picTeacher) {
        this.picTeacher = picTeacher;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Takes the eighteen values in field declaration order. Several neighbours share a type, such
     * as picMin, picMax and picTeacher, so a misordered call still compiles. The inherited id is
     * not set here.
     */
    public OpenLive(int type, String description, String startTime, String endTime, int courseId, String title, int states, String rightDate, String liveId, String teacherName, String skuName, String skuId, int classesId, String picMin, String picMax, String picTeacher, int teacherId, String teacherImg) {

        this.type = type;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.courseId = courseId;
        this.title = title;
        this.states = states;
        this.rightDate = rightDate;
        this.liveId = liveId;
        this.teacherName = teacherName;
        this.skuName = skuName;
        this.skuId = skuId;
        this.classesId = classesId;
        this.picMin = picMin;
        this.picMax = picMax;
        this.picTeacher = picTeacher;
        this.teacherId = teacherId;
        this.teacherImg = teacherImg;
    }

    /**
     * Leaves every int at zero and every String at null; code that creates instances by
     * reflection, such as the xUtils database layer, needs this no-argument form.
     */
    public OpenLive() {
    }
}
