/*
 * Loads a class's schedule data and hands it to a ScheduleView. Chapters come through
 * ClassChapterLoader, watch records come from the local database, and study progress comes from a
 * POST to the ketang server. All replies are checked against classId, which loadClassInfo sets.
 * Until that call it stays -1, so any reply for another class is dropped. Progress results are
 * moved to the main thread through the main Handler.
 */
package com.evdanix.banji.ui.schedule.presenter;

import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.entity.StudyProgressBean;
import com.evdanix.banji.ui.schedule.view.ScheduleView;
import com.evdanix.cyleria.dao.VideoRecordingBeanDao;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.hepler.DBHelper;
import com.evdanix.down.api.ClassChapterLoader;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.video.bean.BaseModle;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanlevio.base.pojo.entity.business.classes.ClassChapter;
import com.lanlevio.base.pojo.entity.business.classes.ClassChapterDetail;
import com.lanlevio.base.pojo.entity.business.classes.MyClass;
import com.lanlevio.base.pojo.entity.server.ApiCallBack;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.ContextProvider;
import duia.duiaapp.core.model.Lesson;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a class schedule for its screen: the class's chapters and lessons from the class server
 * (classes/getClassChapterList), the student's watch records from the class database and the study
 * progress (classes/getStudyProgress). Replies for another class than the one loaded last are dropped.
 */
public class SchedulePresenter {
    /**
     * Path appended to the ketang base URL.
     */
    static final String STUDY_PROGRESS = "classes/getStudyProgress";
    /**
     * One client shared by every presenter instance.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final ScheduleView view;
    /**
     * OkHttp runs enqueue callbacks on a background thread, so view calls are posted through this
     * handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Holds the class whose replies may reach the view.
     */
    private int classId = -1;

    public SchedulePresenter(ScheduleView view) {
        this.view = view;
    }

    /** Makes classId the class this presenter serves. */
    public void loadClassInfo(int classId) {
        // From here on, late replies for the previous class are ignored.
        this.classId = classId;
    }

    /** The student's watch records of the class, by lesson id. */
    public void refreshCourseList(int classId, int userId) {
        // Runs the database query on the caller's thread, filtered by both class and student.
        List<VideoRecordingBean> records = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder()
                .where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                        VideoRecordingBeanDao.Properties.StudentId.eq(userId))
                .list();
        Map<Integer, VideoRecordingBean> map = new HashMap<>();
        for (VideoRecordingBean record : records) {
            // Records without a course id are skipped. If two records share an id, the later one
            // in query order wins.
            if (record.getClassScheduleCourseId() != null) {
                map.put(record.getClassScheduleCourseId().intValue(), record);
            }
        }
        view.showRecordings(map);
    }

    public void loadCet4Chapters(int classId, int userId) {
        // Loads the same chapters as loadChapters.
        loadChapters(classId, userId);
    }

    /** The class's chapters with their lessons; an empty schedule when the server refuses or can't be reached. */
    public void loadChapters(final int classId, int userId) {
        new ClassChapterLoader().load(userId, classId, new ApiCallBack<BaseModle<MyClass>>(ContextProvider.getContext()) {
            @Override
            public void onSuccess(BaseModle<MyClass> reply) {
                // The reply belongs to a class that is no longer current, so it is dropped.
                if (classId != SchedulePresenter.this.classId) {
                    return;
                }
                List<ChapterBean> chapters = new ArrayList<>();
                // Any refusal (state other than 0) or missing part yields an empty list, and that
                // empty list is still shown.
                if (reply != null && reply.getState() == 0 && reply.getResInfo() != null && reply.getResInfo().getShowDTOs() != null) {
                    for (ClassChapter chapter : reply.getResInfo().getShowDTOs()) {
                        chapters.add(toChapter(chapter));
                    }
                }
                view.showChapters(chapters);
            }

            @Override
            public void onException() {
                // An exception is handled the same way as a failure.
                onFailure();
            }

            @Override
            public void onFailure() {
                if (classId == SchedulePresenter.this.classId) {
                    // An empty schedule is shown, so the view always receives a chapter list.
                    view.showChapters(new ArrayList<ChapterBean>());
                }
            }
        });
    }

    /** The teacher's, the student's and the class's progress; nothing is shown when it can't be had. */
    public void loadStudyProgress(int userId, final int classId) {
        FormBody form = new FormBody.Builder().add("userId", String.valueOf(userId)).add("classId", String.valueOf(classId)).build();
        CLIENT.newCall(new Request.Builder().url(ServerUrls.getKetangUrl() + STUDY_PROGRESS).post(form).build()).enqueue(new Callback() {
            // Network failures are ignored, and the view keeps whatever progress it had.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final BaseModle<StudyProgressBean> reply;
                try {
                    // A reply that is not valid JSON is dropped without touching the view.
                    reply = new Gson().fromJson(response.body().string(),
                            new TypeToken<BaseModle<StudyProgressBean>>() { }.getType());
                } catch (JsonParseException e) {
                    return;
                }
                // classId is compared when the task runs on the main thread, so a class change
                // made after the response still drops it.
                main.post(() -> {
                    if (classId == SchedulePresenter.this.classId && reply != null && reply.getState() == 0) {
                        view.showStudyProgress(reply.getResInfo());
                    }
                });
            }
        });
    }

    /**
     * Flattens every detail's lesson list into one list in server order. Each lesson is stamped
     * with its chapter's id and name, and null lists are skipped.
     */
    static ChapterBean toChapter(ClassChapter chapter) {
        ChapterBean bean = new ChapterBean(chapter.getChapterId(), chapter.getChapterName());
        if (chapter.getCshowdtos() == null) {
            return bean;
        }
        for (ClassChapterDetail detail : chapter.getCshowdtos()) {
            if (detail.getClassScheduleCourseDTOs() == null) {
                continue;
            }
            for (com.lanlevio.base.pojo.entity.business.classes.Lesson l : detail.getClassScheduleCourseDTOs()) {
                Lesson lesson = new Lesson();
                lesson.setId((long) l.getId());
                lesson.setClassId(l.getClassId());
                lesson.setChapterId(chapter.getChapterId());
                lesson.setChapterName(chapter.getChapterName());
                lesson.setCourseName(l.getCourseName());
                // The day becomes milliseconds at midnight, or 0 when the date is missing or
                // unreadable.
                lesson.setClassDate(parseDay(l.getDate()));
                lesson.setStartTime(l.getStartTime());
                lesson.setEndTime(l.getEndTime());
                // The server status becomes the state code that ScheduleAdapter.stateText reads.
                lesson.setState(l.getStatus());
                lesson.setVideoId(l.getVideo());
                lesson.setLiveRoomId(l.getLiveUrl());
                // The buy flag decides the chapter's buy bar in ScheduleAdapter.
                lesson.setBuy(l.getBuy());
                lesson.setCourseOrder(l.getCourseOrder());
                bean.getChildList().add(lesson);
            }
        }
        return bean;
    }

    private static long parseDay(String date) {
        if (date == null) {
            return 0;
        }
        try {
            // SimpleDateFormat uses the device's default time zone, so the result is local
            // midnight. Locale.CHINA only sets the formatting symbols.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
