/*
 * Loads a class's chapters and related data for a ClassContractView and reports each result
 * through one callback per request. Chapter lists come two ways: synchronously from the local
 * course table through the first loadChapters, and asynchronously from the server through the
 * second. A screen can therefore show stored data first and then replace it. Network results
 * arrive on the main thread and check the view each time, so calling detachView before the screen
 * goes away keeps late results from reaching it. The download map is a synchronous lookup in the
 * textdown database.
 */
package com.evdanix.cyleria.ui.tormevel.presenter;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.dao.CourseBeanDao;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.ChapterListEntity;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.cyleria.hepler.DBHelper;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.net.QBankModel;
import com.evdanix.cyleria.ui.tormevel.contract.ClassContract;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chapterfilter.ChapterFilter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The class home's chapter data: the chapters (from the local course table, then from the server),
 * the interview state, the live-lesson user info and the local downloads of the class.
 */
public class ChapterPresenter {

    /**
     * Null after detachView; every callback checks it before use.
     */
    private ClassContract.ClassContractView view;

    public ChapterPresenter(ClassContract.ClassContractView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * The chapters stored in the local course table for the class (the audit class when set).
     */
    public void loadChapters(int userId, int classId, int classStudentId, int studentId, int auditClassId) {
        List<ChapterBean> chapters = new ArrayList<>();
        try {
            // Uses the audit class id in place of classId whenever it is non-zero; rows come back
            // sorted by chapter order.
            List<CourseBean> courses = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder()
                    .where(CourseBeanDao.Properties.ClassId.eq(auditClassId != 0 ? auditClassId : classId))
                    .orderAsc(CourseBeanDao.Properties.ChapterOrder)
                    .list();
            ChapterBean current = null;
            // Groups by runs: a new chapter starts whenever the chapter id differs from the
            // previous row's. For example, chapter ids 5, 5, 7 give two chapters, with two lessons
            // and one lesson. Each chapter takes its name from its first row.
            for (CourseBean course : courses) {
                if (current == null || current.getChapterId() != course.getChapterId()) {
                    current = new ChapterBean();
                    current.setChapterId(course.getChapterId());
                    current.setChapterName(course.getChapterName());
                    current.setCourseList(new ArrayList<CourseBean>());
                    chapters.add(current);
                }
                current.getCourseList().add(course);
            }
        } catch (Exception e) {
            // Any failure during the query or the grouping reports an empty list rather than a
            // partial one.
            chapters.clear();
        }
        // The result is delivered on the calling thread, before this method returns.
        if (view != null) {
            view.onChaptersLoaded(chapters);
        }
    }

    /**
     * The chapters from the server; learnType 1 lessons, 2 homework (both come from one list).
     */
    public void loadChapters(int userId, final int classId, int classStudentId, int studentId, final int auditClassId, int learnType) {
        // The audit endpoint is used when auditClassId is non-zero and takes it together with the
        // class id. TormeVelHelper then receives the same effective id that the local load
        // queries.
        TormeVelApi api = ServiceGenerator.getService(TormeVelApi.class);
        (auditClassId != 0
                ? api.getOtherChapterList(auditClassId, classStudentId, classId, userId, studentId)
                : api.getChapterList(classStudentId, classId, userId, studentId))
                .compose(RxSchedulers.<ChapterListEntity>compose())
                .subscribe(new BaseObserver<ChapterListEntity>() {
                    @Override
                    protected void onSuccess(ChapterListEntity entity) {
                        if (view != null) {
                            view.onChaptersRefreshed(TormeVelHelper.handleChapterData(entity, auditClassId != 0 ? auditClassId : classId));
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // Both failure paths let BaseObserver handle the failure first, then
                        // report null.
                        super.onException(model);
                        if (view != null) {
                            view.onChaptersRefreshed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onChaptersRefreshed(null);
                        }
                    }
                });
    }

    /**
     * Same pattern as the server chapter load: one callback, with null on either failure path.
     */
    public void loadInterview(int classId, int userId) {
        ServiceGenerator.getService(TormeVelApi.class).getClassInterView(classId, userId)
                .compose(RxSchedulers.<ClassInterViewBean>compose())
                .subscribe(new BaseObserver<ClassInterViewBean>() {
                    @Override
                    protected void onSuccess(ClassInterViewBean bean) {
                        if (view != null) {
                            view.onInterviewLoaded(bean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (view != null) {
                            view.onInterviewLoaded(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onInterviewLoaded(null);
                        }
                    }
                });
    }

    /** The chapters that hold homework, each with only its homework lessons. */
    public List<ChapterBean> filterHomeworkChapters(List<ChapterBean> chapters) {
        return ChapterFilter.filterForWork(chapters);
    }

    /**
     * The live-lesson user info of the class's schedule (watch and homework percentages by course
     * uuid); homework results come with the chapters, so that map stays empty here.
     */
    public void loadChapterData(int classScheduleId, String baseScheduleUuid, int scheduleId, int classId, int skuId,
                                boolean isLogin, final boolean isRefresh) {
        // The request body is a JSON object of the class schedule id, base schedule uuid, class id
        // and sku id, posted as UTF-8 application/json.
        JsonObject json = new JsonObject();
        json.addProperty("classScheduleId", classScheduleId);
        json.addProperty("baseScheduleUuid", baseScheduleUuid);
        json.addProperty("classId", classId);
        json.addProperty("skuId", skuId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Uses a plain Observer with its own schedulers: the request runs on the io pool and the
        // result arrives on the main thread.
        ServiceGenerator.getService(TormeVelApi.class).getScheduleUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QBankModel<List<ScheduleUserInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(QBankModel<List<ScheduleUserInfoBean>> model) {
                        Map<String, ScheduleUserInfoBean> userInfoMap = new HashMap<>();
                        // A null model or null data still reaches the view, as an empty map. A
                        // later entry with the same course uuid replaces an earlier one.
                        if (model != null && model.getData() != null) {
                            for (ScheduleUserInfoBean bean : model.getData()) {
                                userInfoMap.put(bean.getCourseUuid(), bean);
                            }
                        }
                        if (view != null) {
                            // isRefresh is passed through unchanged, so the view can tell a reload
                            // from the first load.
                            view.onChapterDataLoaded(userInfoMap, new HashMap<Integer, HomeWorkEntity>(), isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** The class's downloaded courseware and lessons, by course id. */
    public Map<Long, TextDownBean> getDownloadMap(int classId) {
        // Reads the textdown table on the calling thread; when two rows share a course id, the
        // later row in query order wins.
        Map<Long, TextDownBean> map = new HashMap<>();
        List<TextDownBean> beans = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId))
                .list();
        for (TextDownBean bean : beans) {
            map.put(bean.getCourseId(), bean);
        }
        return map;
    }
}
