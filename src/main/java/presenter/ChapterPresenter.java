package presenter;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.dao.VideoRecordingBeanDao;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.MengKeLiveInfo;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.hepler.DBHelper;
import com.evdanix.cyleria.net.QBankModel;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.UserInfoUtils;
import app.tormevel.TormeVelRepository;
import view.ChapterView;
import chapterfilter.ChapterFilter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The lessons of one chapter page: fetches a lesson's extra info before it is played or its
 * homework opened, the play authorisation of dream-class videos, and the local watch records.
 */
public class ChapterPresenter {
    private ChapterView view;

    public ChapterPresenter(ChapterView view) {
        this.view = view;
    }

    /**
     * Fetches the lesson's extra info (classes/course/extraInfo), then has the page open its
     * exam-point homework (isJoinHomework) or play it.
     */
    public void openCourse(final CourseBean course, int classStudentId, int classTypeId, final boolean isJoinHomework) {
        ServiceGenerator.getService(TormeVelApi.class)
                .getCourseExtraInfo(course.getCourseId(), classStudentId, classTypeId)
                .compose(RxSchedulers.<CourseExtraInfoBean>compose())
                .subscribe(new BaseObserver<CourseExtraInfoBean>() {
                    @Override
                    protected void onSuccess(CourseExtraInfoBean extraInfo) {
                        if (view == null) {
                            return;
                        }
                        if (extraInfo == null) {
                            extraInfo = new CourseExtraInfoBean();
                        }
                        if (isJoinHomework) {
                            view.openQbankPaper(course, extraInfo);
                        } else {
                            view.playCourse(course, extraInfo);
                        }
                    }
                });
    }

    /** Fetches the dream-class video's play authorisation, then has the page play it. */
    public void openDreamVideo(final CourseExtraInfoBean extraInfo, final CourseBean course) {
        new TormeVelRepository().getMengKeLiveInfo(UserInfoUtils.getUserId2(), extraInfo.getVideoId(), new MVPModelCallbacks<MengKeLiveInfo>() {
            @Override
            public void onSuccess(MengKeLiveInfo info) {
                if (view != null && info != null) {
                    view.playMengkeVideo(extraInfo, info, course);
                }
            }

            @Override
            public void onException(BaseModel model) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /** The local watch records of the class's lessons for the student, by lesson (course) id. */
    public Map<Integer, VideoRecordingBean> loadRecordMap(int classId, int studentId) {
        Map<Integer, VideoRecordingBean> map = new HashMap<>();
        List<VideoRecordingBean> records = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder()
                .where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                        VideoRecordingBeanDao.Properties.StudentId.eq(studentId))
                .list();
        for (VideoRecordingBean record : records) {
            if (record.getClassScheduleCourseId() != null) {
                map.put(record.getClassScheduleCourseId().intValue(), record);
            }
        }
        return map;
    }

    /** The chapters as the homework pages show them (the same filter as their tabs). */
    public List<ChapterBean> convertChapterList(List<ChapterBean> chapters) {
        return ChapterFilter.filterForWork(chapters);
    }

    /**
     * Reports that a lesson's courseware was opened for download (type 1 a base-schedule lesson,
     * 2 a class's own lesson); the answer is not used.
     */
    public static void reportCourseClick(String baseScheduleUuid, String courseUuid, int classScheduleId, int type) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", UserInfoUtils.getUserId2());
            json.put("baseScheduleUuid", baseScheduleUuid);
            json.put("courseUuid", courseUuid);
            json.put("classScheduleId", classScheduleId);
            json.put("type", type);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            ServiceGenerator.getService(TormeVelApi.class).downloadCourseware(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QBankModel<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(QBankModel<String> model) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception ignored) {
        }
    }
}
