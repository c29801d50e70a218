/*
 * Turns a broadcast carrying watch-progress extras into a record upload. It reads the ids and
 * progress values from the intent and may change type and max progress. When both class and course
 * ids are positive, it reports class consumption through PromptHelper. It then fills a
 * RecordUploadEntity and passes it, with the user id and names, to the CourseRecordUploader
 * singleton.
 */
package com.evdanix.duia_timetable.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.duia_timetable.upload.CourseRecordUploader;
import com.evdanix.duia_timetable.entity.RecordUploadEntity;
import com.evdanix.tool_core.helper.PromptHelper;

/**
 * 课程观看记录上传广播接收者
 */
public class CourseRecordReceiver extends BroadcastReceiver {

    /**
     * 接收广播，上传记录
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any int extra that is absent reads as 0.
        int studentId = intent.getIntExtra("studentId", 0);
        int userId = intent.getIntExtra("userId", 0);
        int classId = intent.getIntExtra("classId", 0);
        int lastVideoLength = intent.getIntExtra("lastVideoLength", 0);
        int watchProgress = intent.getIntExtra("watchProgress", 0);
        int lastMaxProgress = intent.getIntExtra("lastMaxProgress", 0);
        int isFinish = intent.getIntExtra("isFinish", 0);
        int courseId = intent.getIntExtra("courseId", 0);
        String courseName = intent.getStringExtra("courseName");
        String chapterName = intent.getStringExtra("chapterName");
        // Defaults to 1 when the intent carries no type extra.
        int type = intent.getIntExtra("type", 1);

        //旁听课时type置2
        if (intent.getIntExtra("isSitInOnLesson", -1) == 1) {
            type = 2;
        }

        // A missing id reads as 0 and skips only this report; the upload below still runs.
        if (classId > 0 && courseId > 0) {
            //上报课耗
            PromptHelper.reportClassRecord(classId, courseId);
        }
        //已看完则最大进度取视频时长
        if (isFinish == 1) {
            // Example: isFinish 1, lastVideoLength 1800 and lastMaxProgress 1200 give a max
            // progress of 1800.
            lastMaxProgress = lastVideoLength;
        }

        RecordUploadEntity param = new RecordUploadEntity();
        param.setStudentId(studentId);
        param.setClassId(classId);
        param.setClassScheduleCourseId(courseId);
        param.setVideoLength(lastVideoLength);
        param.setWatchProgress(watchProgress);
        param.setMaxProgress(lastMaxProgress);
        param.setIsFinish(isFinish);
        param.setType(type);

        // userId is passed here rather than set on param; courseName and chapterName are null if
        // their extras were absent.
        CourseRecordUploader.getInstance()
                .upload(userId, param, courseName, chapterName);
    }
}
