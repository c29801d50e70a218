/*
 * Fetches class, chapter, report, mock exam and live data for a learning client and hands each
 * result to an MVPModelCallbacks object. Most request methods follow the same path: get the
 * TormeVelApi service from ServiceGenerator, call one endpoint, apply RxSchedulers.compose(), and
 * subscribe a BaseObserver whose onSuccess, onError and onException forward to the caller after
 * the base class has done its own handling. The chapter path does more. getChapters turns the
 * response into ChapterBean lists and passes them through updateChapterStates. That method merges
 * the current download tasks from DuiaDownData, computes lock and question bank state for each
 * chapter, and may post a HandleDownShowEvent. The class holds no fields, and all shared state
 * comes from DuiaDownData, TormeVelFrameHelper and UserInfoUtils.
 */
package app.tormevel;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.api.ReuseTormeVelApi;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.ChapterListEntity;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cyleria.entity.ClassLearnReportBean;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.EntryTimeBean;
import com.evdanix.cyleria.entity.MengKeLiveInfo;
import com.evdanix.cyleria.entity.DraleLorPackBean;
import com.evdanix.cyleria.entity.ProUpParamBean;
import com.evdanix.cyleria.entity.UserReceiveTokenEntity;
import com.evdanix.cyleria.entity.WorkAndProgressEntity;
import com.evdanix.cyleria.event.HandleDownShowEvent;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.helper.StringUtils2;

import datasource.AiClassDataSource;

import app.account.UserInfoUtils;

public class TormeVelRepository implements AiClassDataSource {

    /**
     * 按课程id整理当前的下载任务
     *
     * @return
     */
    private Map<Integer, DownTaskEntity> buildDownTaskMap() {
        // Keyed by course id narrowed to int. If two tasks share a course id, the one iterated
        // later replaces the earlier. An id beyond int range wraps when cast.
        Map<Integer, DownTaskEntity> map = new HashMap<>();

        // Reads the task table from DuiaDownData on each call, so the map reflects the tasks
        // present at this moment.
        Collection<DownTaskEntity> values = DuiaDownData.getDownTasks().values();
        // Guards against a null or empty task collection, in which case an empty map is returned.
        if (values != null && !values.isEmpty()) {
            for (DownTaskEntity entity : values) {
                map.put(new Integer((int) entity.getCourseId()), entity);
            }
        }
        return map;
    }


    /**
     * 获取班主任参数信息
     *
     * @param classId 班级id
     * @param type    老师身份
     */
    @Override
    public void getClassInterview(int classId, final int type, final MVPModelCallbacks callback) {
        // callback is dereferenced in every handler below without a null check, so callers must
        // pass a non-null callback. Only getLearnReport and getMockList tolerate null.
        TormeVelApi tormeVelApi = ServiceGenerator.getService(TormeVelApi.class);

        tormeVelApi.getClassInterView(classId, type)
                .compose(RxSchedulers.<ClassInterViewBean>compose())
                .subscribe(new BaseObserver<ClassInterViewBean>() {
                    @Override
                    protected void onSuccess(ClassInterViewBean classInterViewBean) {
                        callback.onSuccess(classInterViewBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's handler runs first and then the caller is notified.
                        // Every observer in this class keeps that order for onError and
                        // onException.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
    }


    /**
     * 获取学情报告
     *
     * @param studentId 所在的班级学习id
     * @param classId   班级id
     * @param month     月份
     * @param time      时间
     */
    @Override
    public void getLearnReport(int studentId, int classId, String month, Long time, final MVPModelCallbacks<ClassLearnReportBean> callback) {
        TormeVelApi tormeVelApi = ServiceGenerator.getService(TormeVelApi.class);
        // Besides the given ids, the request also carries the logged-in user id, read from
        // UserInfoUtils.getUserId2() at call time.
        tormeVelApi.classLearnReport(studentId, classId, month, time, UserInfoUtils.getUserId2())
                .compose(RxSchedulers.<ClassLearnReportBean>compose())
                .subscribe(new BaseObserver<ClassLearnReportBean>() {
                    @Override
                    protected void onSuccess(ClassLearnReportBean classInterViewBean) {
                        // Unlike most methods here, a null callback is allowed; the result is then
                        // simply not forwarded.
                        if (callback != null) {
                            callback.onSuccess(classInterViewBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null) {
                            callback.onException(baseModel);
                        }
                    }
                });
    }

    /**
     * 获取入学时间
     */
    @Override
    public void getEntryTime(int classId, final MVPModelCallbacks<EntryTimeBean> callback) {
        TormeVelApi tormeVelApi = ServiceGenerator.getService(TormeVelApi.class);

        // The onSubscribe override below only defers to the base class, so subscription handling
        // is unchanged.
        tormeVelApi.getEntryTime(classId)
                .compose(RxSchedulers.<EntryTimeBean>compose())
                .subscribe(new BaseObserver<EntryTimeBean>() {
                    @Override
                    protected void onSuccess(EntryTimeBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(com.evdanix.tool_core.net.BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * 查询课程作业进度，实训进度
     */
    @Override
    public void getWorkAndProgress(String classId, final MVPModelCallbacks<WorkAndProgressEntity> callback) {
        // classId is passed as a String here, unlike the int used by the other class endpoints in
        // this class.
        ServiceGenerator.getService(TormeVelApi.class)
                .getCourseWorkProgress(classId)
                .compose(RxSchedulers.<WorkAndProgressEntity>compose())
                .subscribe(new BaseObserver<WorkAndProgressEntity>() {
                    @Override
                    protected void onSuccess(WorkAndProgressEntity bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(com.evdanix.tool_core.net.BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
    }

    /**
     * 更新下载状态
     */
    @Override
    public void updateChapterStates(int studentId, List<ChapterBean> chapterBeans) {
        buildDownTaskMap();
        // The same task collection is scanned in full for each course in every chapter, so the
        // work grows as courses times tasks.
        Collection<DownTaskEntity> downTaskEntities = DuiaDownData.getDownTasks().values();
        //取出所有课程
        List<CourseBean> mCourseListAll = new ArrayList<>();
        //课程列表
        List<ClassListBean> classListBeans = TormeVelFrameHelper.getClassList();
        // Finds the class whose classStudentId equals studentId, and the first match wins. If none
        // matches, classListBean stays null and isVideoClass becomes false.
        ClassListBean classListBean = null;
        if (StringUtils2.isNotEmpty(classListBeans)) {
            for (ClassListBean list : classListBeans) {
                if (list.getClassStudentId() == studentId) {
                    classListBean = list;
                    break;
                }
            }
        }
        // Course type 11 marks the class as a video class. Only then can isCache become true and
        // the download event be posted.
        boolean isVideoClass = classListBean != null && classListBean.getClassCourseType() == 11;
        // Becomes true once any course in a video class has type 1, 2, 99 or 95. After that the
        // switch is skipped for the rest of the loop.
        boolean isCache = false;
        for (ChapterBean chapterBean : chapterBeans) {
            //记录章内课程的 aiStatus 情况
            boolean isStatusDiff0 = false;
            // The two flags record whether the chapter has at least one course with aiStatus 0 and
            // at least one with aiStatus 1. Any other aiStatus value sets neither flag.
            boolean isStatusDiff1 = false;
            List<CourseBean> mCourseList = chapterBean.getCourseList();

            // The list is iterated directly, so chapterBeans and each chapter's course list must
            // be non-null or the loop throws.
            for (CourseBean courseBean : mCourseList) {
                if (isVideoClass && !isCache) {
                    switch (courseBean.getType()) {
                        case 1:
                        case 2:
                        case 99:
                        case 95:
                            isCache = true;
                            break;
                    }
                }
                if (courseBean.getAiStatus() == 0) {
                    isStatusDiff0 = true;
                } else if (courseBean.getAiStatus() == 1) {
                    isStatusDiff1 = true;
                }

                /**
                 * 如果课程未购买，需要锁定
                 */
                if (!courseBean.getCourseIsBuy()) {
                    // An unbought course locks the whole chapter, and order matters because
                    // earlier courses already copied the chapter flag. For example, courses
                    // bought, unbought, bought in a chapter that starts bought end up true, false
                    // and false, and the chapter ends false.
                    chapterBean.setChapterIsBuy(false);
                    courseBean.setChapterIsBuy(false);
                } else {
                    courseBean.setChapterIsBuy(chapterBean.isChapterIsBuy());
                }
                // Copies the chapter id and name onto each course so that a course carries its
                // chapter identity on its own.
                courseBean.setChapterId(chapterBean.getChapterId());
                courseBean.setChapterName(chapterBean.getChapterName());

                // 下载内容，进行匹配
                for (DownTaskEntity task : downTaskEntities) {
                    //这个视频的章节更新才需要关联
                    if (1 == courseBean.getType() || 2 == courseBean.getType()) {
                        // 同一个classid下面才进行判断是否下载过
                        if ((int) task.getCourseId() == courseBean.getCourseId() && task.getClassID().equals(courseBean.getClassId() + "")) {
                            // Reached for types 1 and 2 only when both the course id and the class
                            // id, compared as text, match the task. A task for the same course in
                            // another class is therefore ignored. Fields are copied only when the
                            // state differs, so an already synced course keeps its values.
                            if (courseBean.getDown_state() != task.getStatus()) {
                                courseBean.setDown_state(task.getStatus());
                                courseBean.setFileName(task.getFileName());
                                courseBean.setFilePath(task.getFilePath());
                                // Only the video types 1 and 2 also take the group id from the
                                // task's column2.
                                courseBean.setGroupId(task.getColumn2());
                            }
                            // Stops at the first matching task even when nothing changed, so later
                            // tasks for the same course are never consulted.
                            break;
                        }
                    } else if (95 == courseBean.getType()) {
                        // Type 95 matches when the course video id equals the task's download URL.
                        // Every other type, 99 included, falls to the next branch and matches its
                        // lecture id, as text, against the download URL.
                        if (StringUtils2.isEqual(courseBean.getCourseVideoId(), task.getDownUrl())) {
                            if (courseBean.getDown_state() != task.getStatus()) {
                                courseBean.setDown_state(task.getStatus());
                                courseBean.setFileName(task.getFileName());
                                courseBean.setFilePath(task.getFilePath());
                            }
                            break;
                        }
                    } else if (StringUtils2.isEqual(courseBean.getLectureId() + "", task.getDownUrl())) {
                        // Example: a course with lecture id 42 matches a task whose download URL
                        // is "42". It takes that task's status, file name and path if its
                        // down_state differs.
                        if (courseBean.getDown_state() != task.getStatus()) {
                            courseBean.setDown_state(task.getStatus());
                            courseBean.setFileName(task.getFileName());
                            courseBean.setFilePath(task.getFilePath());
                        }
                        break;
                    }
                }
            }

            //设置题库状态
            if (isStatusDiff1) {
                // Question bank state is 1 when both aiStatus 0 and 1 are present, 2 with only 1,
                // 3 with only 0, and 0 with neither. For aiStatus values 0, 0, 1 the chapter gets
                // 1.
                if (isStatusDiff0) {
                    chapterBean.setQBankState(1);
                } else {
                    chapterBean.setQBankState(2);
                }
            } else {
                if (isStatusDiff0) {
                    chapterBean.setQBankState(3);
                } else {
                    chapterBean.setQBankState(0);
                }
            }
            mCourseListAll.addAll(mCourseList);
        }

        // The download view event is posted at most once per call, and only for a video class
        // holding a course of type 1, 2, 99 or 95.
        if (isVideoClass && isCache) {
            EventBusHelper.post(new HandleDownShowEvent());
        }
    }

    /**
     * 获取章节列表
     *
     * @param skuId          商品id
     * @param classType      班级类型
     * @param isInitTest     是否初作
     * @param chapterCallback 获取课程列表的回调
     * @param tokenCallback   token回调
     */
    @Override
    public void getChapters(int skuId, final int classType, final int studentId, int isInitTest,
                               int isPreview, final MVPModelCallbacks<List<ChapterBean>> chapterCallback,
                               final MVPModelCallbacks<String> tokenCallback) {
        // An isPreview of 0 loads the regular chapter list. Any other value, negative included,
        // loads the preview list and is passed to that endpoint unchanged.
        if (isPreview == 0) {
            //正常数据
            ServiceGenerator.getService(TormeVelApi.class)
                    .getChapterList(studentId, classType, skuId, isInitTest)
                    .compose(RxSchedulers.<ChapterListEntity>compose())
                    .subscribe(new BaseObserver<ChapterListEntity>() {
                        @Override
                        protected void onSuccess(ChapterListEntity bean) {
                            // classType is final so the observer can use it to turn the raw
                            // response into chapter beans for this class type.
                            List<ChapterBean> chapterBeans = TormeVelHelper.handleChapterData(bean, classType);
                            if (StringUtils2.isNotEmpty(chapterBeans)) {

                                //更新下载状态
                                updateChapterStates(studentId, chapterBeans);
                                // Download, lock and question bank states are set on these beans
                                // before the caller sees the list, because updateChapterStates
                                // changes them through their setters.
                                chapterCallback.onSuccess(chapterBeans);
                                // The token is delivered only after a non-empty chapter list and
                                // only when a token callback was supplied. tokenCallback is
                                // optional, while chapterCallback must be non-null.
                                if (null != bean)
                                    if (tokenCallback != null) {
                                        tokenCallback.onSuccess(bean.getToken());
                                    }
                            } else {
                                // An empty or null chapter list is reported as a success carrying
                                // null, not as an error, and the token callback is not called.
                                chapterCallback.onSuccess(null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Failures reach only chapterCallback, and tokenCallback is never told
                            // about errors.
                            chapterCallback.onError(e);
                        }

                        @Override
                        protected void onException(com.evdanix.tool_core.net.BaseModel baseModel) {
                            super.onException(baseModel);
                            chapterCallback.onException(baseModel);
                        }
                    });
        } else {
            //预览数据
            ServiceGenerator.getService(TormeVelApi.class)
                    .getOtherChapterList(isPreview, studentId, classType, skuId, isInitTest)
                    .compose(RxSchedulers.<ChapterListEntity>compose())
                    .subscribe(new BaseObserver<ChapterListEntity>() {
                        @Override
                        protected void onSuccess(ChapterListEntity bean) {
                            // The preview branch repeats the regular success handling step for
                            // step, so both branches hand callers chapters in the same state.
                            List<ChapterBean> chapterBeans = TormeVelHelper.handleChapterData(bean, classType);
                            if (StringUtils2.isNotEmpty(chapterBeans)) {

                                //更新下载状态
                                updateChapterStates(studentId, chapterBeans);
                                chapterCallback.onSuccess(chapterBeans);

                                if (null != bean)
                                    if (tokenCallback != null) {
                                        tokenCallback.onSuccess(bean.getToken());
                                    }
                            } else {
                                chapterCallback.onSuccess(null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            chapterCallback.onError(e);
                        }

                        @Override
                        protected void onException(com.evdanix.tool_core.net.BaseModel baseModel) {
                            super.onException(baseModel);
                            chapterCallback.onException(baseModel);
                        }
                    });
        }
    }

    /**
     * 获取用户领取状态
     */
    @Override
    public void getUserReceiveToken(long userId, int classId, final MVPModelCallbacks<UserReceiveTokenEntity> onUserReceiveTokenEntityListener) {
        // The endpoint takes classId first and userId second, the reverse of this method's
        // parameter order. The listener must be non-null.
        ServiceGenerator.getService(TormeVelApi.class)
                .getUserReceiveToken(classId, userId)
                .compose(RxSchedulers.<UserReceiveTokenEntity>compose())
                .subscribe(new BaseObserver<UserReceiveTokenEntity>() {
                    @Override
                    protected void onSuccess(UserReceiveTokenEntity bean) {
                        onUserReceiveTokenEntityListener.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onUserReceiveTokenEntityListener.onError(e);
                    }

                    @Override
                    protected void onException(com.evdanix.tool_core.net.BaseModel baseModel) {
                        super.onException(baseModel);
                        onUserReceiveTokenEntityListener.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    @Override
    public void reportStudyEvent(int userId, int classId, long chapterId, final MVPModelCallbacks callback) {
        // Sends both the userId argument and the logged-in id from UserInfoUtils.getUserId2(). The
        // endpoint's String result is passed straight to callback, which must be non-null.
        ServiceGenerator.getService(TormeVelApi.class)
                .saveAuditRecord(userId, classId, chapterId, UserInfoUtils.getUserId2())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(com.evdanix.tool_core.net.BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        callback.onSuccess(s);
                    }
                });
    }

    @Override
    public void getClassShortInfo(int classId, long userId, final long timeLong, final MVPModelCallbacks<ClassShortInfo> recieveClassShortInfoListener) {
        // timeLong goes to the endpoint unchanged along with classId and userId, and the listener
        // must be non-null.
        ServiceGenerator.getService(TormeVelApi.class)
                .getClassShortInfo(classId, userId, timeLong)
                .compose(RxSchedulers.<ClassShortInfo>compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        recieveClassShortInfoListener.onError(e);
                    }

                    @Override
                    protected void onException(com.evdanix.tool_core.net.BaseModel baseModel) {
                        super.onException(baseModel);
                        recieveClassShortInfoListener.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(ClassShortInfo bean) {
                        recieveClassShortInfoListener.onSuccess(bean);
                    }
                });
    }

    /**
     * 获取模考列表
     */
    @Override
    public void getMockList(long subjectId, long skuId, long userId, final MVPModelCallbacks<DraleLorPackBean> callback) {
        // The callback may be null here. Each if below has no braces and guards only the single
        // call that follows it.
        ServiceGenerator.getService(TormeVelApi.class)
                .getMockExaminations(subjectId, skuId, userId)
                .compose(RxSchedulers.<DraleLorPackBean>compose())
                .subscribe(new BaseObserver<DraleLorPackBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null)
                            callback.onError(e);
                    }

                    @Override
                    protected void onException(com.evdanix.tool_core.net.BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null)
                            callback.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(DraleLorPackBean bean) {
                        if (callback != null)
                            callback.onSuccess(bean);
                    }
                });
    }

    /**
     * 获取课程最近的一节直播信息
     */
    public void getMengKeLiveInfo(long classStudentId, final String token, final MVPModelCallbacks<MengKeLiveInfo> callback) {
        // Carries no @Override, unlike the other request methods. The token is sent to the
        // endpoint together with classStudentId, and callback must be non-null.
        ServiceGenerator.getService(TormeVelApi.class)
                .getMengKeLiveInfo(classStudentId, token)
                .compose(RxSchedulers.<MengKeLiveInfo>compose())
                .subscribe(new BaseObserver<MengKeLiveInfo>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(com.evdanix.tool_core.net.BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(MengKeLiveInfo bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * 获取上岸参数
     */
    @Override
    public void getProUpParam(MVPModelCallbacks<ProUpParamBean> callback) {
        // Delegates to ReuseTormeVelApi, so this is the only request method here that does not
        // build its own observer.
        ReuseTormeVelApi.getProUpParam(callback);
    }
}
