package com.evdanix.cyleria.hepler;

import java.util.List;

import com.evdanix.cyleria.dao.VideoRecordingBeanDao;
import com.evdanix.cyleria.entity.RecordUploadEntity;
import com.evdanix.cyleria.entity.VideoRecordingBean;

/**
 * Keeps the class module's video watch records: each report from the player is stored, one row per
 * lesson, in the class database and marked for upload.
 */
public class ScheduleHelper {

    private static volatile ScheduleHelper instance;

    public static ScheduleHelper getInstance() {
        if (instance == null) {
            synchronized (ScheduleHelper.class) {
                if (instance == null) {
                    instance = new ScheduleHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the record for its lesson, keeping the furthest progress seen so far.
     *
     * @param userId      the user the record belongs to (the table keeps one row per lesson)
     * @param courseName  the lesson's name
     * @param chapterName the chapter's name
     */
    public void saveRecord(int userId, RecordUploadEntity entity, String courseName, String chapterName) {
        VideoRecordingBeanDao dao = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao();
        VideoRecordingBean record = dao.queryBuilder()
                .where(VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(entity.getClassScheduleCourseId()))
                .unique();
        if (record == null) {
            record = new VideoRecordingBean();
            record.setClassScheduleCourseId(entity.getClassScheduleCourseId());
        }
        record.setStudentId(entity.getStudentId());
        record.setClassId(entity.getClassId());
        record.setVideoLength(entity.getVideoLength());
        record.setProgress(entity.getWatchProgress());
        record.setMaxProgress(Math.max(record.getMaxProgress(), entity.getMaxProgress()));
        record.setType(entity.getType());
        record.setCourseName(courseName);
        record.setChapterName(chapterName);
        record.setUpdateTime(System.currentTimeMillis());
        record.setNeedUpload(true);
        dao.insertOrReplace(record);
    }

    /** The student's most recently updated watch record in the class, or null. */
    public VideoRecordingBean getVideoRecording(int classId, int studentId) {
        VideoRecordingBeanDao dao = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao();
        List<VideoRecordingBean> records = dao.queryBuilder()
                .where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                        VideoRecordingBeanDao.Properties.StudentId.eq(studentId))
                .orderDesc(VideoRecordingBeanDao.Properties.UpdateTime)
                .limit(1)
                .list();
        return records.isEmpty() ? null : records.get(0);
    }
}
