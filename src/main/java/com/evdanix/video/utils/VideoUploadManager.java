/*
 * Keeps each user's per-lecture watch records in a local store and syncs them with a server, and
 * turns them into display text and history lists. saveUploadData writes or updates a record marked
 * LOACAL and sets the "isUpdateUpload" preference. uploadVideoHistory then sends the LOACAL
 * records as JSON and, on success, marks them UPLOADED and clears that flag. downloadVideoHistory
 * pulls server records since a saved time, stores them, and asks again while a page is full. The
 * SyncStatus ordinals stored in each record, the SharedPreferences keys and the uploadBeans field
 * tie these calls together, and the remaining methods are read-only queries over the same records.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util2.ApplicationHolder;
import app.util2.SpUtils;
import app.util2.VideoManager;

import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoWatchHistory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.dao.PlayStateManager;
import app.data.dao.UploadRecordManager;
import app.data.dao.VideoRepository;

import app.subscription.SubscriptionManager;

import config.ApiConfig;
import qbank3.TimeFormatUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import video.VideoHttp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频观看记录的本地保存与云端同步
 */
@NBSInstrumented
public class VideoUploadManager {
    /**
     * Filled by uploadVideoHistory with the LOACAL records it serializes, and read again in that
     * call's success callback to mark each one UPLOADED, so the callback marks whatever list the
     * field holds when the response arrives.
     */
    private List<UploadBean> uploadBeans;
    /**
     * Only the ordinals are stored in a record's isUpdate column and passed to queries: DOWNLOAD
     * is 0, LOACAL is 1 and UPLOADED is 2, so reordering the constants changes the meaning of
     * saved rows.
     */
    private enum SyncStatus {
        DOWNLOAD,
        LOACAL,
        UPLOADED,
    }
    /**
     * Kept from the constructor and set to null by dispose; the other methods take the application
     * from ApplicationHolder or a context argument instead.
     */
    private Context context;
    /**
     * Starting time for the download request when serviceType is not 1; it starts at 1 and is
     * replaced by the newest DOWNLOAD record's update time once a previous download has stored
     * records.
     */
    private long lastDownloadTime = 1;


    public VideoUploadManager(Context context) {
        this.context = context;
    }

    /**
     * A limit of 0 keeps every bean. A positive limit no larger than the list size keeps the first
     * limit entries, and a larger limit keeps all: with 5 beans, limit 3 gives 3 and limit 10
     * gives 5. A bean yields an entry only when both its course and its lecture are found; the
     * chapter is optional.
     */
    private List<VideoWatchHistory> toWatchHistories(List<UploadBean> uploadBeans, int limit) {
        List<VideoWatchHistory> watchHistories = new ArrayList<>();
        if (limit != 0 && limit <= uploadBeans.size()) {
            uploadBeans = uploadBeans.subList(0, limit);
        }
        for (UploadBean uploadBean : uploadBeans) {
            String tag = "UploadManager";
            Course course;
            Log.e(tag, "str1:" + uploadBean.getLectureId() + " courseId" + uploadBean.getCourseId());
            course = VideoRepository.getInstance(ApplicationHolder.getApplication()).getCourse(
                    ApplicationHolder.getApplication(), -1, uploadBean.getCourseId());

            if (course != null) {
                Log.e(tag, "str1:" + course.getTitle() + " courseId" + course.getId());
                VideoWatchHistory watchHistory = new VideoWatchHistory();
                watchHistory.setCoverUrl(course.getImage());
                watchHistory.setTitle(course.getTitle());
                watchHistory.setCourseId(course.getId());

                Lecture lecture = null;
                Chapters chapter = null;
                lecture = VideoRepository.getInstance(ApplicationHolder.getApplication()).getLecture(
                        ApplicationHolder.getApplication(), uploadBean.getLectureId());
                chapter = VideoRepository.getInstance(ApplicationHolder.getApplication()).getChapterOfLecture(
                        ApplicationHolder.getApplication(), uploadBean.getLectureId());
                if (lecture != null) {
                    if (chapter != null) {
                        // With chapter order 2, lecture order 3 and name "Intro", the title
                        // becomes "第2部分/讲座3:Intro"; without a chapter, the title, chapter order
                        // and chapter name stay unset.
                        watchHistory.setChartTitle("第" + chapter.getChapterOrder() + "部分/讲座" + lecture.getLectureOrder()
                                + ":" + lecture.getLectureName());
                        watchHistory.setChapterOrder(chapter.getChapterOrder());
                        watchHistory.setChapterName(chapter.getChapterName());
                    }

                    watchHistory.setChapterId(lecture.getChapterId());
                    watchHistory.setLectureId(lecture.getId());
                    watchHistory.setLectureName(lecture.getLectureName());
                    watchHistory.setLectureOrder(lecture.getLectureOrder());
                    // The seek position is in milliseconds and is stored as the duration as is;
                    // only the display text below converts it to seconds.
                    int watchTime = VideoManager.getInstance().getSeekPositionMs(lecture, uploadBean);
                    watchHistory.setDuration(watchTime);
                    // A progress of exactly "100" shows the finished text. Otherwise the
                    // milliseconds are divided by 1000 before formatting, so 125000 ms is
                    // formatted as 125 seconds.
                    watchHistory.setWatchTime(uploadBean.getProgress().equals("100") ? "已学习完成" : TimeFormatUtils.formatDuration((long) (watchTime / 1000), false));

                    watchHistories.add(watchHistory);
                }


            }
        }
        return watchHistories;
    }

    /**
     * Joins the map's values with a trailing comma, in the map's iteration order: values 3 and 7
     * give "3,7,". The server and the request parameters are chosen by ApiConfig.serviceType.
     */
    public void downloadVideoHistory(int userId, Map<?,Integer> courseIds) {
        StringBuilder coureseidstr = new StringBuilder();
        if (courseIds != null) {
            for (Map.Entry<?,Integer> string : courseIds.entrySet()) {
                Integer courseid = string.getValue();
                coureseidstr.append(courseid).append(",");
            }
        }
        Observable<BaseModle<List<UploadBean>>> observable = null;
        // Per-user starting time from the preference "updatedowntime"+userId, defaulting to 1. It
        // is read only by the serviceType 1 request and rewritten after each non-empty page.
        long updateTime = SpUtils.getLong(ApplicationHolder.getApplication(),"updatedowntime"+userId,1);
        com.tencent.mars.xlog.Log.e("UploadManager", "downloadVideoHistory  updateTime:" + lastDownloadTime+" type:" +3);
        try {
            if (ApiConfig.serviceType == 1) {
                observable = VideoHttp.getKetangService(ApplicationHolder.getApplication()).downloadTakingHistory(userId, updateTime, VideoManager.getInstance().getVideoAppType());
            } else {
                // Type 4 is sent until some download has stored records ("isUpdateDown" is false).
                // After that, type 3 is sent together with the latest update time among the local
                // DOWNLOAD records for this user.
                int type  = 4;
                if(SpUtils.getBoolean(ApplicationHolder.getApplication(),"isUpdateDown",false)){
                    lastDownloadTime = UploadRecordManager.getInstance().getLatestUpdateTime(ApplicationHolder.getApplication(),SyncStatus.DOWNLOAD.ordinal(),userId);
                    type  = 3;
                } else {
                    type  = 4;
                }
                observable = VideoHttp.getVideoService(ApplicationHolder.getApplication()).downloadVideoHistory(coureseidstr.toString(), userId, lastDownloadTime, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observer<BaseModle<List<UploadBean>>> dataDisposableObserver = new Observer<BaseModle<List<UploadBean>>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registered under "dowload" in the shared SubscriptionManager so that dispose()
                // can cancel the request.
                SubscriptionManager.getInstance().addSubscription("dowload",d);
            }

            @Override
            public void onNext(BaseModle<List<UploadBean>> BaseModle) {
                // State 0 is success and -1 is a server error; any other state falls through the
                // switch without notifying VideoHelper.
                int state = BaseModle.getState();
                switch (state) {
                    case 0:
                        List<UploadBean> uploadBeans = BaseModle.getResInfo();
                        if (uploadBeans != null && uploadBeans.size() > 0){
                            SpUtils.putBoolean(ApplicationHolder.getApplication(),"isUpdateDown",true);
                            for (UploadBean uploadBean : uploadBeans) {
                                // On serviceType 2, the downloaded time progress is reset to "0"
                                // before saving.
                                if (ApiConfig.serviceType == 2)
                                    uploadBean.setTimeProgress("0");
                                // Stamps the requesting user onto each record, because user-scoped
                                // queries such as findByUser and findByLectureAndUser match on it.
                                uploadBean.setUserId(userId);
                            }
                            // Records are saved with whatever isUpdate value came from the server;
                            // this code does not set it to DOWNLOAD.
                            UploadRecordManager.getInstance().saveAll(ApplicationHolder.getApplication(),uploadBeans);
                            // The last element's updateTime becomes the next starting time for
                            // this user; an empty or null page leaves the stored time and
                            // "isUpdateDown" unchanged.
                            SpUtils.putLong(ApplicationHolder.getApplication(),"updatedowntime"+userId,uploadBeans.get(uploadBeans.size()-1).getUpdateTime());
                        }

                        // 一页满 100 条时继续拉取下一页
                        if (uploadBeans != null&&uploadBeans.size()>=100) {
                            // Requests the next page with the same arguments. On serviceType 1 it
                            // starts from the preference just written; otherwise the starting time
                            // is recomputed from the local DOWNLOAD records. Each page, including
                            // intermediate ones, reports completion to VideoHelper.
                            downloadVideoHistory(userId,courseIds);
                        }
                        VideoHelper.getInstance().onCompletedDownload(true);
                        break;
                    case -1:
                        if (!TextUtils.isEmpty(BaseModle.getStateInfo()))
                            com.tencent.mars.xlog.Log.e("UploadManager", "downloadVideoHistory server exception:" + BaseModle.getStateInfo());
                        // A -1 state still ends the download with a completion callback, passing
                        // false, while transport errors go through onErrorDownload instead.
                        VideoHelper.getInstance().onCompletedDownload(false);
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                VideoHelper.getInstance().onErrorDownload(e);
                com.tencent.mars.xlog.Log.e("UploadManager", "downloadVideoHistory onError:" + e.toString());
            }
        };

        // The request runs on the IO scheduler and the callbacks run on the Android main thread,
        // so the database writes in onNext happen on the main thread.
        if (observable != null)
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dataDisposableObserver);
    }

    /**
     * 获取当天已播放视频时长
     *
     * @param context
     */
    public long getPlayVideoTime(Context context) {
        // Returns the stored play time only when "playvideoDate" falls on today; a stale date, a
        // missing value or any exception gives 0. The date is read through the argument context
        // and the time through the application.
        long videotime = 0;
        try {
            long playvideotime = SpUtils.getLong(context, "playvideoDate", 0);
            if (VideoUtils.isToday(playvideotime)) {
                videotime = SpUtils.getLong(ApplicationHolder.getApplication(), "playVideoTime", 0);
            }
        } catch (Exception e) {

        }
        return videotime;
    }

    /**
     * 根据 courseIds 和 userId 从数据库查找 UploadBean 对象，返回其对应的讲座
     */
    public Lecture findLecture(List<?> courseIds, int userId) {
        // A null course list returns null without querying. Otherwise, takes the user's latest
        // record across the given courses and loads its lecture, returning null when either lookup
        // finds nothing.
        UploadBean uploadBean = null;
        Lecture lecture = null;
        if (courseIds != null) {
            uploadBean = UploadRecordManager.getInstance().findLatestByCoursesAndUser(ApplicationHolder.getApplication(), courseIds, userId);
            if (uploadBean != null) {
                lecture = VideoRepository.getInstance(ApplicationHolder.getApplication()).getLecture(ApplicationHolder.getApplication(), uploadBean.getLectureId());
            }
        }

        return lecture;
    }

    /**
     * 得到最新观看的视频 的名称，有课程id
     */
    public String getVideoInfo(Context context, int courseId) {
        // Two formats. If the record has a video length and a lecture order above 0, the text is
        // built from the record alone, for example chapter 1 and lecture 4 give "第1章第4节" followed
        // by the time. Otherwise the lecture is looked up and its title from the repository is
        // followed by the time. The result is null when no record or lecture exists.
        String videoInfo = null;
        UploadBean uploadBean = UploadRecordManager.getInstance().findLatestByCourse(ApplicationHolder.getApplication(), courseId);
        if (uploadBean != null) {
            if(!TextUtils.isEmpty(uploadBean.getVideoLength())&&uploadBean.getLectureOrder()>0){
                String time = TimeFormatUtils.formatDuration((long) (VideoManager.getInstance().getUploadPositionMs(uploadBean) / 1000), false);
                videoInfo = "第" + uploadBean.getChapterOrder() + "章第" + uploadBean.getLectureOrder() + "节" + time;
            }else{
                Lecture lecture = VideoRepository.getInstance(context).getLecture(
                        ApplicationHolder.getApplication(), uploadBean.getLectureId());
                if (lecture != null) {
                    String time = TimeFormatUtils.formatDuration((long) (VideoManager.getInstance().getSeekPositionMs(lecture, uploadBean) / 1000), false);
                    videoInfo = VideoRepository.getInstance(ApplicationHolder.getApplication()).getLectureTitle(context, lecture.getId()) + time;
                }
            }

        }

        return videoInfo;
    }
    /**
     * Same two formats as getVideoInfo, but the latest record is chosen by both course and user.
     */
    public String getLastVideoInfoByCourseId(Context context, int courseId, int userId) {
        String videoInfo = null;
        UploadBean uploadBean = UploadRecordManager.getInstance().findLatestByCourseAndUser(ApplicationHolder.getApplication(), courseId, userId);
        if (uploadBean != null) {
            com.tencent.mars.xlog.Log.e("UploadMannager", "getLastVideoInfobyCoureseId courseId:" + courseId + " userId:" + userId);
            if(!TextUtils.isEmpty(uploadBean.getVideoLength())&&uploadBean.getLectureOrder()>0){
                String time = TimeFormatUtils.formatDuration((long) (VideoManager.getInstance().getUploadPositionMs(uploadBean) / 1000), false);
                videoInfo = "第" + uploadBean.getChapterOrder() + "章第" + uploadBean.getLectureOrder() + "节" + time;
            }else{
                Lecture lecture = VideoRepository.getInstance(context).getLecture(
                        ApplicationHolder.getApplication(), uploadBean.getLectureId());
                if (lecture != null) {
                    com.tencent.mars.xlog.Log.e("UploadMannager", "getLastVideoInfobyCoureseId courseId:" + courseId + " userId:" + userId);
                    String time = TimeFormatUtils.formatDuration((long) (VideoManager.getInstance().getSeekPositionMs(lecture, uploadBean) / 1000), false);
                    videoInfo = VideoRepository.getInstance(context).getLectureTitle(context,lecture.getId()) + time;
                }
            }

        }

        return videoInfo;
    }


    /**
     * Latest record for the course, with no user filter; it may be null.
     */
    public UploadBean getUploadBean(Context context, int courseId) {
        UploadBean uploadBean = UploadRecordManager.getInstance().findLatestByCourse(context, courseId);


        return uploadBean;
    }

    /**
     * 统计某个时间戳所在日期的观看记录数
     *
     * @param time
     */
    public int getCountByDate(long time) {
        // Formats the timestamp into the same date string that saveUploadData stores as watchDate,
        // so only records watched past the two-minute mark are counted.
        int count = 0;
        String watchDate = VideoUtils.formatWatchDate(time);
        count = UploadRecordManager.getInstance().countByWatchDate(ApplicationHolder.getApplication(), watchDate);

        return count;
    }
    /**
     * The skuid argument is passed to the DAO's date-and-user count query.
     */
    public int getCountByDateAndType(long time,int skuid) {
        int count = 0;
        String watchDate = VideoUtils.formatWatchDate(time);
        count = UploadRecordManager.getInstance().countByWatchDateAndUser(ApplicationHolder.getApplication(), watchDate,skuid);

        return count;
    }

    /**
     * Returns null rather than an empty list when the user has no records, so callers must check
     * for null.
     */
    public List<VideoWatchHistory> getWatchHistoriesByUser(int userId) {
        List<UploadBean> uploadBeans = UploadRecordManager.getInstance().findByUser(ApplicationHolder.getApplication(), userId);
        List<VideoWatchHistory> watchHistories = null;
        if (uploadBeans != null && uploadBeans.size() > 0)
            watchHistories = toWatchHistories(uploadBeans, 0);
        return watchHistories;
    }

    /**
     * A limit of 0 asks for every titled record of the user; any other value goes to the limited
     * query.
     */
    public List<UploadBean> getUploadBeans(int userId, int limit) {
        List<UploadBean> uploadBeans = null;
        if (limit == 0) {
            uploadBeans = UploadRecordManager.getInstance().findTitledByUser(ApplicationHolder.getApplication(), userId);
        } else {
            uploadBeans = UploadRecordManager.getInstance().findTitledByUserLimit(ApplicationHolder.getApplication(), userId, limit);
        }
        return uploadBeans;
    }
    /**
     * Same limit rule as getUploadBeans, with the SKU as an extra filter.
     */
    public List<UploadBean> getUploadBeansByType(int userId, int limit, int skuId) {
        List<UploadBean> uploadBeans = null;
        if (limit == 0) {
            uploadBeans = UploadRecordManager.getInstance().findTitledByUserAndSku(ApplicationHolder.getApplication(), userId,skuId);
        } else {
            uploadBeans = UploadRecordManager.getInstance().findTitledByUserAndSkuLimit(ApplicationHolder.getApplication(), userId, limit,skuId);
        }
        return uploadBeans;
    }

    /**
     * Like getWatchHistoriesByUser, restricted to the given lectures, and returns null when none
     * match.
     */
    public List<VideoWatchHistory> getWatchHistoriesByLectures(List<Integer> lectureIds, int userId) {
        List<UploadBean> uploadBeans = UploadRecordManager.getInstance().findByUserAndLectures(ApplicationHolder.getApplication(), lectureIds, userId);
        List<VideoWatchHistory> watchHistories = null;
        if (uploadBeans != null && uploadBeans.size() > 0)
            watchHistories = toWatchHistories(uploadBeans, 0);
        return watchHistories;
    }

    /**
     * Emits the lecture once through an Observable created here. Because no subscribeOn is
     * applied, onNext and all of its database writes run synchronously on the calling thread
     * before this method returns.
     */
    public void saveUploadData(Course course0, final Lecture lecture, final long playTime, final int userId, final int skuid) {
        final Course course = course0;
        Observer dataDisposableObserver = new Observer<Lecture>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                SubscriptionManager.getInstance().addSubscription("savedate",d);
            }

            @Override
            public void onNext(Lecture lecture) {
                /*坑爹啊  这里直接将做了更新*/
                VideoRepository.getInstance(ApplicationHolder.getApplication()).updateVideoPosition(lecture.videoPosition, lecture.id,ApplicationHolder.getApplication());
                // The lecture's position and progress are written to the repository before the
                // watch record is built from the same lecture object.
                VideoRepository.getInstance(ApplicationHolder.getApplication()).updateProgress(lecture.progress, lecture.id,ApplicationHolder.getApplication());
                Chapters chapter = null;
                chapter = VideoRepository.getInstance(ApplicationHolder.getApplication()).
                        getChapterOfLecture(ApplicationHolder.getApplication(), lecture.getId());
                /*在所有已上传或下载视频列表中 查询  【是否有某一条视频纪录】 */
                UploadBean uploadBean = UploadRecordManager.getInstance().findByLectureAndUser(lecture.getId(), userId,ApplicationHolder.getApplication());
                // Both branches keep LOACAL, so every save marks the record for the next
                // uploadVideoHistory run.
                SyncStatus syncStatus = SyncStatus.LOACAL;
                if (uploadBean == null) {
                    uploadBean = new UploadBean();
                    syncStatus = SyncStatus.LOACAL;
                    uploadBean.setAppType(VideoManager.getInstance().getVideoAppType());
                    uploadBean.setLectureId(lecture.getId());
                    uploadBean.setUserId(userId);
                    // A new record takes playTime as its time progress, or adds playTime to any
                    // value it already holds. An existing record below has its time progress
                    // replaced, so playTime 30000 stores "30000" whatever was there before.
                    if (TextUtils.isEmpty(uploadBean.getTimeProgress())) {
                        uploadBean.setTimeProgress(String.valueOf(playTime));
                    } else {
                        uploadBean.setTimeProgress(String.valueOf(playTime + Long.parseLong(uploadBean.getTimeProgress())));
                    }
                    uploadBean.setUpdateTime(System.currentTimeMillis());
                    uploadBean.setProgress(String.valueOf(lecture.progress));
                    // isFinish is set to 1 at progress 100 and is never reset to 0 here, so a
                    // finished lecture stays finished.
                    if(lecture.progress==100)uploadBean.setIsFinish(1);
                } else  {
                    /*更新本地 uploadBean的 视频进度属性 上传进度，*/
                    syncStatus = SyncStatus.LOACAL;
                    uploadBean.setProgress(String.valueOf(lecture.progress));
                    uploadBean.setTimeProgress(String.valueOf(playTime));
                    uploadBean.setUpdateTime(System.currentTimeMillis());
                    if(lecture.progress==100)uploadBean.setIsFinish(1);
                }
                // Descriptive fields are filled only while the title is empty, so a titled record
                // keeps them. If the course is null, the title stays empty and these fields are
                // refilled on every save.
                if(TextUtils.isEmpty(uploadBean.getTitle())){
                    if (chapter != null) {
                        uploadBean.setChapterName(chapter.getChapterName());
                        uploadBean.setChapterOrder(chapter.getChapterOrder());
                    }
                    uploadBean.setLectureOrder(lecture.getLectureOrder());

                    if (course != null)
                        uploadBean.setTitle(course.getTitle());
                    uploadBean.setVideoLength(lecture.getVideoLength());
                    uploadBean.setLectureName(lecture.getLectureName());
                }
                // The SKU is overwritten on every save, so the record carries the SKU of the
                // latest playback.
                uploadBean.setSkuId(skuid);

                com.tencent.mars.xlog.Log.e("UploadManager", " onCreate watchtime：" + " " + lecture.videoPosition);
                // The watch date is set once, when the position reaches 120000 ms and no date
                // exists yet. A position of 90000 ms leaves it null, so that record is not counted
                // by getCountByDate.
                if(lecture.videoPosition>=2*60*1000&&uploadBean.getWatchDate()==null ){//现在视频观看记录 至少2分钟
                    uploadBean.setWatchDate(VideoUtils.formatWatchDate(System.currentTimeMillis()));
                }
                uploadBean.setCourseId(lecture.getCourseId());
                // The flag is raised before saving so that the next uploadVideoHistory call
                // queries LOACAL records instead of returning immediately.
                SpUtils.putBoolean(ApplicationHolder.getApplication(),"isUpdateUpload",true);
                uploadBean.setIsUpdate(syncStatus.ordinal());//本地的
                UploadRecordManager.getInstance().saveOrUpdate(ApplicationHolder.getApplication(), uploadBean);
                //更新lecture数据
                PlayStateManager.getInstance().saveLecturePlayState(ApplicationHolder.getApplication(), lecture,userId);

            }

            @Override
            public void onError(Throwable e) {
                com.tencent.mars.xlog.Log.e("UploadManager", "saveUploadData onError " + e.toString());


            }


        };

       /*返回 指定的 讲座*/
        Observable<Lecture> observable = Observable.create(new ObservableOnSubscribe<Lecture>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Lecture> emitter) throws Exception {
                // Emits the lecture once and never calls onComplete, so the observer's onComplete
                // is not invoked.
                emitter.onNext(lecture);
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread());
        // The disposable is registered under "savedate" in onSubscribe, before the synchronous
        // onNext runs.
        observable.subscribe(dataDisposableObserver);

    }


    /**
     * disposeAll acts on the shared SubscriptionManager, cancelling the "dowload", "upload" and
     * "savedate" entries added here along with anything else registered there.
     */
    public void dispose() {
        if (context != null)
            context = null;

        SubscriptionManager.getInstance().disposeAll();
    }

    /*清除掉数据*/
    public void clearUploadData(int userId) {
        // Delegates to the DAO's assignUserId with the given user.
        UploadRecordManager.getInstance().assignUserId(userId,ApplicationHolder.getApplication());
    }

    /*上传数据*/
    public void uploadVideoHistory(final int userId) {
        // Without the "isUpdateUpload" flag that saveUploadData sets, nothing is queried or sent.
        boolean isUpdate = SpUtils.getBoolean(ApplicationHolder.getApplication(),"isUpdateUpload",false);
        if(isUpdate){
            // Selects records whose isUpdate equals LOACAL's ordinal (1) and stores them in the
            // field so the success callback can mark the same records.
            uploadBeans  = UploadRecordManager.getInstance().findByUpdateFlag(ApplicationHolder.getApplication(),SyncStatus.LOACAL.ordinal()) ;
            JSONArray jsonArray = new JSONArray();
            for(UploadBean bean:uploadBeans){
                try {
                    final  JSONObject subjsonObject = new JSONObject();
                    // Records with progress "0" are left out of the JSON but stay in uploadBeans,
                    // so they are still marked UPLOADED on success.
                    if(!bean.getProgress().equals("0")){
                        subjsonObject.put("userId", bean.getUserId());//学员的id
                        subjsonObject.put("courseId", bean.getCourseId());//课程id
                        subjsonObject.put("lectureId",bean.getLectureId());//讲座的id
                        subjsonObject.put("appType",VideoManager.getInstance().getVideoAppType());//app类型
                        subjsonObject.put("timeProgress",bean.getTimeProgress());//视频播放进度
                        subjsonObject.put("progress", bean.getProgress());                                //学习进度
                        subjsonObject.put("isFinish", bean.getIsFinish());
                        subjsonObject.put("updateDate", bean.getUpdateTime());//更新时间
                        subjsonObject.put("skuId", bean.getSkuId());
                        // dataType 0 marks batched local history, while reportVideoHistory sends 1
                        // for a single live report.
                        subjsonObject.put("dataType", 0);
                        jsonArray.put(subjsonObject);
                    }


                }catch (Exception e ){

                }
            }

            int livingStep = VideoManager.getInstance().getLivingStep(ApplicationHolder.getApplication());
            // Returns before any request when the serialized array text is empty.
            if(TextUtils.isEmpty(NBSJSONArrayInstrumentation.toString(jsonArray)))return;
            Observable<BaseModle<Object>> observable = null;


        // serviceType 1 also sends the channel from preferences, the living step and the device
        // id; the other service receives only the user and the JSON.
        if(ApiConfig.serviceType == 1){
            observable = VideoHttp.getKetangService(ApplicationHolder.getApplication()).uploadVideoHistory(userId,NBSJSONArrayInstrumentation.toString(jsonArray), SpUtils.getString(ApplicationHolder.getApplication(),"videoChannel","examplecorp"),livingStep, VideoUtils.getDeviceId(ApplicationHolder.getApplication()),1);
        }else{
            observable = VideoHttp.getVideoService(ApplicationHolder.getApplication()).uploadVideoTakingHistory(userId,NBSJSONArrayInstrumentation.toString(jsonArray));
        }

        Observer<BaseModle<Object>> dataDisposableObserver = new Observer<BaseModle<Object>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                SubscriptionManager.getInstance().addSubscription("upload",d);
            }

            @Override
            public void onNext(BaseModle<Object> BaseModle) {
                int state = BaseModle.getState();
                switch (state) {
                    case 0:
                        // On success, the flag is cleared and each record is marked UPLOADED by
                        // lecture and this method's userId, not by the record's own user.
                        SpUtils.putBoolean(ApplicationHolder.getApplication(),"isUpdateUpload",false);
                        for(UploadBean bean:uploadBeans){
                            UploadRecordManager.getInstance().updateIsUpdateByLecture(bean.getLectureId(),userId, SyncStatus.UPLOADED.ordinal(),ApplicationHolder.getApplication());
                        }
                        // A -1 state reports false through the same callback, while transport
                        // failures go through onErrorUpload.
                        VideoHelper.getInstance().onCompletedUpload(true);
                        break;
                    case -1:
                        if (!TextUtils.isEmpty(BaseModle.getStateInfo()))
                            com.tencent.mars.xlog.Log.e("UploadManager", "uploadVideoHistory  server exception:" + BaseModle.getStateInfo());
                        VideoHelper.getInstance().onCompletedUpload(false);
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                VideoHelper.getInstance().onErrorUpload(e);
                com.tencent.mars.xlog.Log.e("UploadManager", "uploadVideoHistory  onError:" + e.toString());
            }


        };
        // Same threading as the download: the request runs on the IO scheduler and the marking
        // callbacks run on the main thread.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataDisposableObserver);
        }


    }


    /**
     * Sends one record straight to the Ketang service whatever serviceType is, without saving it
     * locally. Any exception while building the JSON or the request is swallowed, and the response
     * is only logged.
     */
    public void reportVideoHistory(UserVideoInfo userVideoInfo,long chapterId,long lectureId,int playtime,final int isFinish,int progress,long currentTime,String serialNumber,int videoType,long videoTime,int beginSign) {

        try {
            final  JSONArray jsonArray = new JSONArray();
            final  JSONObject subjsonObject = new JSONObject();
            subjsonObject.put("userId", userVideoInfo.getUserId());//学员的id
            subjsonObject.put("courseId", userVideoInfo.getCourseId());//课程id
            subjsonObject.put("chapterId", chapterId);//chapterId
            subjsonObject.put("lectureId",lectureId);//讲座的id
            subjsonObject.put("appType",VideoManager.getInstance().getVideoAppType());//app类型
            subjsonObject.put("timeProgress",playtime);//视频播放进度
            subjsonObject.put("isFinish", isFinish);
            subjsonObject.put("progress", progress); //学习进度
            subjsonObject.put("updateDate", currentTime);//更新时间
            subjsonObject.put("dataType", 1);
            subjsonObject.put("serialNumber", serialNumber);
            // The VIP flag is shifted by one, so a non-VIP course (0) is sent as 1 and a VIP
            // course (1) as 2.
            subjsonObject.put("courseType", userVideoInfo.getIsVipCourse()+1);   //课程类型    是否为vip课程（0-否,1-是）、
            subjsonObject.put("skuId", userVideoInfo.getRskuId());   //skuid
            subjsonObject.put("playType", 2);   //播放类型
            subjsonObject.put("videoType", videoType);   //视频类型
            subjsonObject.put("videoTime", videoTime);   //视频总时间
            subjsonObject.put("beginSign", beginSign);
            jsonArray.put(subjsonObject);

            int livingStep = VideoManager.getInstance().getLivingStep(ApplicationHolder.getApplication());
            // Uses a different default channel from uploadVideoHistory when no "videoChannel"
            // preference exists.
            Observable<BaseModle<Object>> observable = VideoHttp.getKetangService(ApplicationHolder.getApplication()).uploadVideoHistory(userVideoInfo.userId,NBSJSONArrayInstrumentation.toString(jsonArray), SpUtils.getString(ApplicationHolder.getApplication(),"videoChannel","debug"),livingStep, VideoUtils.getDeviceId(ApplicationHolder.getApplication()),1);
            // No disposable is registered here, so dispose() does not cancel this request, and
            // errors are ignored.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModle<Object>>() {
                @Override
                public void onNext(@NonNull BaseModle<Object> BaseModle) {
                  com.tencent.mars.xlog.Log.e("UploadManager","uploadVideoHistoryTj:"+BaseModle.getStateInfo());
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }catch (Exception e){

        }

    }


}
