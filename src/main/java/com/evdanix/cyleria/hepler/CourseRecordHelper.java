package com.evdanix.cyleria.hepler;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.dao.VideoRecordingBeanDao;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import com.evdanix.cyleria.entity.ChapterBean;

import app.account.UserInfoUtils;

/**
 * The watch records of class lessons (live replays): kept in the class database one row a lesson
 * (ScheduleHelper stores the local ones) and brought in step with the server's.
 */
public class CourseRecordHelper {
    private static CourseRecordHelper instance;
    /** The chapters of the class screen that is open (null when none is). */
    private List<ChapterBean> chapters;

    public void setChapters(List<ChapterBean> chapters) {
        this.chapters = chapters;
    }

    public List<ChapterBean> getChapters() {
        return chapters;
    }

    private int classStudentId;
    private int classTypeId;
    /** The class whose replays play on from one lesson to the next (set as a replay starts). */
    private boolean nextIsAudit;
    private int nextAuditClassId;
    private int nextClassId;
    private String nextClassName;
    private String nextClassTypeId;
    private boolean nextIsChat;
    private int nextSkuId;

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    /**
     * Keeps the class of the replay that starts, for the replay player's "next lesson" request.
     */
    public void setPlayTheNextListener(boolean isAudit, int auditClassId, int classId, String className,
                                       String classTypeId, boolean isChat, int skuId) {
        nextIsAudit = isAudit;
        nextAuditClassId = auditClassId;
        nextClassId = classId;
        nextClassName = className;
        nextClassTypeId = classTypeId;
        nextIsChat = isChat;
        nextSkuId = skuId;
    }

    /** The student's latest watch record in the class (null when there is none). */
    public VideoRecordingBean getLastVideoRecord(int classId, int studentId) {
        List<VideoRecordingBean> records = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder()
                .where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                        VideoRecordingBeanDao.Properties.StudentId.eq(studentId))
                .orderDesc(VideoRecordingBeanDao.Properties.UpdateTime)
                .limit(1)
                .list();
        return records.isEmpty() ? null : records.get(0);
    }

    /** The student's watch record of one lesson of the class (null when there is none). */
    public VideoRecordingBean getRecordById(int classId, int courseId, int studentId) {
        List<VideoRecordingBean> records = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder()
                .where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                        VideoRecordingBeanDao.Properties.StudentId.eq(studentId),
                        VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq((long) courseId))
                .list();
        return records.isEmpty() ? null : records.get(0);
    }

    /** The name of the lesson after the given one in the open class's chapters ("" when it is the last). */
    public String getNextPlayName(int courseId) {
        if (chapters == null) {
            return "";
        }
        boolean found = false;
        for (ChapterBean chapter : chapters) {
            if (chapter.getCourseList() == null) {
                continue;
            }
            for (com.evdanix.cyleria.entity.CourseBean course : chapter.getCourseList()) {
                if (found) {
                    return course.getCourseName();
                }
                if (course.getCourseId() == courseId) {
                    found = true;
                }
            }
        }
        return "";
    }

    /** The class screen closes: forgets its chapters. */
    public void destoryListener() {
        chapters = null;
    }

    public static synchronized CourseRecordHelper getInstance() {
        if (instance == null) {
            instance = new CourseRecordHelper();
        }
        return instance;
    }

    /**
     * Fetches the student's records from the server, keeps the newer of each lesson's server and
     * local record, and answers all the student's records, newest first.
     */
    public void getCourseRecordRefresh(final MVPModelCallbacks<List<VideoRecordingBean>> callbacks) {
        final int studentId = (int) UserInfoUtils.getStudentId2();
        ServiceGenerator.getService(TormeVelApi.class).downLoadClassRecord(studentId, 0L)
                .compose(RxSchedulers.<List<VideoRecordingBean>>compose())
                .subscribe(new BaseObserver<List<VideoRecordingBean>>() {
                    @Override
                    protected void onSuccess(List<VideoRecordingBean> records) {
                        VideoRecordingBeanDao dao = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao();
                        if (records != null) {
                            for (VideoRecordingBean record : records) {
                                List<VideoRecordingBean> locals = dao.queryBuilder()
                                        .where(VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(record.getClassScheduleCourseId()),
                                                VideoRecordingBeanDao.Properties.StudentId.eq(studentId))
                                        .orderDesc(VideoRecordingBeanDao.Properties.UpdateTime)
                                        .list();
                                VideoRecordingBean local = locals.isEmpty() ? null : locals.get(0);
                                if (local == null || local.getUpdateTime() <= record.getUpdateTime()) {
                                    dao.deleteInTx(locals);
                                    dao.insertOrReplace(record);
                                }
                            }
                        }
                        callbacks.onSuccess(dao.queryBuilder()
                                .where(VideoRecordingBeanDao.Properties.StudentId.eq(studentId))
                                .orderDesc(VideoRecordingBeanDao.Properties.UpdateTime)
                                .list());
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }
}
