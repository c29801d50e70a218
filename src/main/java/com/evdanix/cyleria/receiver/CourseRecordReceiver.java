/*
 * Turns a broadcast carrying a lesson's playback figures into a RecordUploadEntity and passes it
 * to ScheduleHelper.saveRecord, along with the user id and two names. All values are read from
 * intent extras in one pass, so a missing int extra becomes 0 (type falls back to 1) and a missing
 * name becomes null.
 */
package com.evdanix.cyleria.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cyleria.entity.RecordUploadEntity;
import com.evdanix.cyleria.hepler.ScheduleHelper;

public class CourseRecordReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int studentId = intent.getIntExtra("studentId", 0);
        int userId = intent.getIntExtra("userId", 0);
        int classId = intent.getIntExtra("classId", 0);
        int lastVideoLength = intent.getIntExtra("lastVideoLength", 0);
        int watchProgress = intent.getIntExtra("watchProgress", 0);
        int lastMaxProgress = intent.getIntExtra("lastMaxProgress", 0);
        int isFinish = intent.getIntExtra("isFinish", 0);
        int courseId = intent.getIntExtra("courseId", 0);
        String courseName = intent.getStringExtra("courseName");
        String courseNum = intent.getStringExtra("chapterName");
        int type = intent.getIntExtra("type", 1);

        // A sit-in flag of 1 replaces whatever type the sender gave with type 2. The default -1
        // leaves the sent type, or 1, in place.
        int isSitInOnLesson = intent.getIntExtra("isSitInOnLesson", -1);
        if (isSitInOnLesson == 1) {
            type = 2;
        }

        // 如果看完 默认为视频长度
        int maxProgress = 0;
        if (isFinish == 1) {
            maxProgress = lastVideoLength;
        } else {
            // When the lesson is not finished, the furthest point reached is reported as is. For
            // example, lastMaxProgress 900 of a 1800 video stays 900.
            maxProgress = lastMaxProgress;
        }
        // userId is not stored on the entity but passed separately to saveRecord, and the
        // chapterName extra is passed as the courseNum argument.
        RecordUploadEntity entity = new RecordUploadEntity();
        entity.setStudentId(studentId);
        entity.setClassId(classId);
        entity.setClassScheduleCourseId(courseId);
        entity.setVideoLength(lastVideoLength);
        entity.setWatchProgress(watchProgress);
        entity.setMaxProgress(maxProgress);
        entity.setIsFinish(isFinish);
        entity.setType(type);
        ScheduleHelper.getInstance().saveRecord(userId, entity, courseName, courseNum);
    }
}
