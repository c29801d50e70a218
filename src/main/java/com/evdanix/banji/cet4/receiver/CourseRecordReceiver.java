/*
 * Receives a broadcast carrying study-progress extras, copies most of them into a new
 * CourseRecord, and hands it to CourseRecordHelper to save. Missing int extras read as 0 and
 * missing string extras as null.
 */
package com.evdanix.banji.cet4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import duia.duiaapp.core.helper.CourseRecordHelper;
import duia.duiaapp.core.model.CourseRecord;

public class CourseRecordReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int uid = intent.getIntExtra("studentId", 0);
        // The "userId" extra is not stored in the record; it becomes the first argument to
        // saveRecord.
        int operatorCode = intent.getIntExtra("userId", 0);
        int appClassScheduleId = intent.getIntExtra("classId", 0);
        int playTime = intent.getIntExtra("lastVideoLength", 0);
        int lastProgress = intent.getIntExtra("watchProgress", 0);
        int lastMaxProgress = intent.getIntExtra("lastMaxProgress", 0);
        int isAllLive = intent.getIntExtra("isFinish", 0);
        int classScheduleCourseId = intent.getIntExtra("classScheduleCourseId", 0);
        String courseName = intent.getStringExtra("courseName");
        String chapterName = intent.getStringExtra("chapterName");
        int isSitInOnLesson = intent.getIntExtra("isSitInOnLesson", 0);

        // Only student id, class id, course id, video length, watch progress and the finish flag
        // go into the record; any other record fields keep the values a new CourseRecord has.
        CourseRecord returnRecord = new CourseRecord();
        returnRecord.setStudentId(uid);
        returnRecord.setClassId(appClassScheduleId);//班级id
        returnRecord.setClassScheduleCourseId(classScheduleCourseId);
        returnRecord.setLastVideoLength(playTime);
        returnRecord.setWatchProgress(lastProgress);
        returnRecord.setIsFinish(isAllLive);
        // The course name, chapter name and sit-in flag are passed next to the record instead of
        // being set on it.
        CourseRecordHelper.getInstance().saveRecord(operatorCode, returnRecord, courseName, chapterName, isSitInOnLesson);

    }
}
