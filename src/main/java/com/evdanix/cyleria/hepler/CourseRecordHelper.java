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
                                VideoRecordingBean local = dao.queryBuilder()
                                        .where(VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(record.getClassScheduleCourseId()))
                                        .unique();
                                if (local == null || local.getUpdateTime() <= record.getUpdateTime()) {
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
