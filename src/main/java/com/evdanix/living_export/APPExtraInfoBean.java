/*
 * Serializable data holder with no logic, carrying course, schedule, lecture and one-to-one live
 * identifiers plus a default playback quality. APPLVDataBase and APPLivingVodBean extend it, so
 * these public fields travel inside the Gson JSON that APPLivingVodHelper builds, keyed by these
 * exact field names.
 */
package com.evdanix.living_export;

import java.io.Serializable;

public class APPExtraInfoBean implements Serializable {

    /**
     * 点播相关-班级id
     */
    public long baseScheduleId;
    /**
     * 点播相关-大纲id或则章节id
     */
    public long baseScheduleChapterId;
    /**
     * 点播相关-课件
     */
    public long baseScheduleLectureId;
    /**
     * 点播相关-logo
     */
    public String pointOfAI;
    public int courseOfAI;
    public int  classStudentId;
    /**
     * 录播相关-class_schedule_id
     */
    public long scheduleId;
    /**
     * 录播相关-class_schedule_chapter_id
     */
    public long scheduleChapterId;
    /**
     * 录播相关-class_schedule_lecture_uuid
     */
    public String scheduleUuid;
    /**
     * 录播相关-uuid
     */
    public String scheduleLectureUuid;
    /**
     * 默认播放的类型(高品质、普清)
     */
    public int step;

    //以下字段用于一对一直播
    public String transNum;
    public String orderId;
    /**
     * 参加的班级默认是选中状态，公开大班默认是未选中状态
     */
    public int defaultClassId;
    public int isStandardClass;

}
