/*
 * Queues a new video download in two steps: it asks the video service for the video's URLs, then
 * registers a download task and a local video row for the chosen URL. Callers store the request on
 * the shared instance through a setDownloadParams method and then call retryDownload, which reads
 * those fields. The request's observer snapshots the fields and writes them back before
 * addDownloadTask runs. A failed lookup, an empty result, or state 1 or -1 triggers one retry on
 * the other line. The outcome reaches the DownloadAddListener as onAddResult code 1, 2 or 3.
 */
package app.download2;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoUrlBean;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import app.listener.DownloadAddListener;
import app.data.dao.DownLoadVideoManager;
import app.data.dao.UserVideoInfoManager;
import app.data.dao.VideoRepository;
import app.download4.DownloadManager;
import app.report4.ReportUploader;
import app.subscription.SubscriptionManager;
import app.util2.CacheDirUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import video.VideoHttp;

/**
 * 创建下载任务
 * 先请求视频播放链接，再创建下载任务
 */
public class VideoDownloadStarter {
    private Context context;
    /**
     * A line of 0 means none was set, and retryDownload then asks DownloadManager which line to
     * use.
     */
    private int courseId = 0;
    private int videoId = 0;
    private int line = 0;
    /**
     * Reset by each retryDownload call and set on the first fallback, which limits each attempt to
     * one line switch.
     */
    private boolean retried = false;
    private DownLoadVideoManager videoDao;
    private String diccodeName;
    private String videoTitle;
    private static VideoDownloadStarter instance;
    private int videoType;
    /**
     * Read only in the constructor, so the singleton keeps the user info loaded when it was
     * created. skuId and userId in requests and records come from here.
     */
    private UserVideoInfo userInfo;
    private String fileName;
    private DownloadAddListener callback;

    public VideoDownloadStarter(Context context) {
        this.context = context;
        VideoRepository.getInstance(context);
        userInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(context);
        videoDao = new DownLoadVideoManager(this.context);
    }

    public static VideoDownloadStarter getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDownloadStarter(context);
        }
        return instance;
    }

    public void setDownloadParams(DownloadAddListener downloadAddListener, int skuId, int videoId, int videotype, String diccodeName, String fileName) {
        this.callback = downloadAddListener;
        this.courseId = skuId;
        this.videoId = videoId;
        this.diccodeName = diccodeName;
        this.videoType = videotype;
        this.fileName = fileName;
    }

    /**
     * Like setDownloadParams plus the two names, and still leaves line untouched.
     */
    public void setDownloadParamsWithNames(DownloadAddListener downloadAddListener, int skuId, int videoId, int videotype, String diccodeName, String fileName, String chapterName, String videoTitle) {
        this.callback = downloadAddListener;
        this.courseId = skuId;
        this.videoId = videoId;
        this.diccodeName = diccodeName;
        this.videoType = videotype;
        this.fileName = fileName;

        this.chapterName = chapterName;
        this.videoTitle = videoTitle;
    }

    /**
     * Written only by the two longer setters and copied into the new DownLoadVideo row.
     */
    private String chapterName;

    public void setDownloadParamsWithLine(DownloadAddListener downloadAddListener, int skuId, int videoId, int videotype, String diccodeName, String fileName, String chapterName, String videoTitle, int line) {
        this.callback = downloadAddListener;
        this.courseId = skuId;
        this.videoId = videoId;
        this.diccodeName = diccodeName;
        this.videoType = videotype;
        this.fileName = fileName;

        this.chapterName = chapterName;
        this.videoTitle = videoTitle;
        this.line = line;
    }

    public void retryDownload(final boolean isSavedSd) {
        retried = false;
        int courseId_temp = courseId;
        int videoId_temp = videoId;
        // The request always sends videoType 1, whatever the stored videoType field holds. The
        // skuId used for reporting comes from userInfo rather than from the courseId field.
        int videoLine_temp = line == 0 ? DownloadManager.getInstance().getVideoLineRoad(context) : line;
        int videoType_temp = 1;
        int skuId = userInfo.getSkuId();
        requestVideoUrl(isSavedSd, courseId_temp, videoId_temp, videoLine_temp, videoType_temp, skuId);
    }

    private void requestVideoUrl(final boolean isSavedSd, final int courseId, final int videoId, final int line, final int videoType, final int skuId) {
        Observable<BaseModle<List<VideoUrlBean>>> m = VideoHttp.getVideoService(context).getVideoUrl(courseId, videoId, line, videoType, 2);
        // Snapshots of the current fields, taken when the request starts, so the response uses
        // this request's values even if a setter ran while it was in flight.
        final DownloadAddListener reqCallback = this.callback;
        final int reqVideoType = this.videoType;
        final String reqDiccodeName = this.diccodeName;
        final String reqFileName = this.fileName;
        final String reqChapterName = this.chapterName;
        final String reqVideoTitle = this.videoTitle;
        Observer observer = new Observer<BaseModle<List<VideoUrlBean>>>() {
            // addDownloadTask reads the instance fields rather than parameters. This writes the
            // snapshot, with this call's courseId and videoId, back just before they are needed.
            private void restoreParams() {
                VideoDownloadStarter.this.callback = reqCallback;
                VideoDownloadStarter.this.courseId = courseId;
                VideoDownloadStarter.this.videoId = videoId;
                VideoDownloadStarter.this.videoType = reqVideoType;
                VideoDownloadStarter.this.diccodeName = reqDiccodeName;
                VideoDownloadStarter.this.fileName = reqFileName;
                VideoDownloadStarter.this.chapterName = reqChapterName;
                VideoDownloadStarter.this.videoTitle = reqVideoTitle;
            }

            @Override
            public void onNext(BaseModle<List<VideoUrlBean>> modle) {
                int state = modle.getState();
                switch (state) {
                    case 0:
                        //成功获取先判断 是否为空
                        if (modle.getResInfo() != null && modle.getResInfo().size() > 0) {
                            //按清晰度排序
                            Comparator comp = new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    VideoUrlBean p1 = (VideoUrlBean) o1;
                                    VideoUrlBean p2 = (VideoUrlBean) o2;
                                    if (p1.getVideoDefinition() < p2.getVideoDefinition()) {
                                        return -1;
                                    } else if (p1.getVideoDefinition() == p2.getVideoDefinition()) {
                                        return 0;
                                    } else if (p1.getVideoDefinition() > p2.getVideoDefinition()) {
                                        return 1;
                                    }
                                    return 0;
                                }
                            };
                            Collections.sort(modle.getResInfo(), comp);
                            // After sorting, the second-lowest definition is used if it exists and
                            // has a URL, otherwise the lowest. With definitions 1, 2, 3, the entry
                            // with definition 2 is chosen.
                            String downurl = modle.getResInfo().size() > 1 && modle.getResInfo().get(1) != null && !TextUtils.isEmpty(modle.getResInfo().get(1).getVideoUrl())
                                    ? modle.getResInfo().get(1).getVideoUrl()
                                    : modle.getResInfo().get(0).getVideoUrl();
                            restoreParams();
                            addDownloadTask(downurl, isSavedSd, line, skuId);
                        } else {
                            //线路有误，换线重来
                            if (!retried) {
                                retried = true;
                                restoreParams();
                                int backvideoline = line == 1 ? 2 : 1;
                                requestVideoUrl(isSavedSd, courseId, videoId, backvideoline, videoType, skuId);
                            }
                        }
                        break;
                    case 1:
                    case -1:
                        //线路有误，换线重来
                        if (!retried) {
                            retried = true;
                            restoreParams();
                            int backvideoline = line == 1 ? 2 : 1;
                            requestVideoUrl(isSavedSd, courseId, videoId, backvideoline, videoType, skuId);
                        }
                        break;
                    // Any other state ends the attempt without calling the listener.
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("newvideopath", e.toString());
                //线路有误，换线重来
                if (!retried) {
                    retried = true;
                    restoreParams();
                    int backvideoline = line == 1 ? 2 : 1;
                    requestVideoUrl(isSavedSd, courseId, videoId, backvideoline, videoType, skuId);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
                // The disposable is registered under one fixed key used for every request from
                // this class.
                SubscriptionManager.getInstance().addSubscription("popdownloadVideoUrl", disposable);
            }
        };
        m.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends an analytics event, builds the target path and a DownloadInfoBean, then asks
     * DownloadManager about the entry. Status 1 saves and records it, inserts a DownLoadVideo row
     * if none exists for this video id, reports the download and answers 1 with the path. Status 2
     * answers 2 if the video is already downloaded and 3 otherwise. Any other status sends no
     * answer.
     */
    private void addDownloadTask(String downurl, boolean isSavedSd, int videoLine_temp, int skuId) {
        //上传视频下载信息
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("videoId", String.valueOf(videoId));
        eventMap.put("skuId", String.valueOf(skuId));
        eventMap.put("line", String.valueOf(videoLine_temp));
        MobclickAgent.onEvent(context, "video_down_add", eventMap);

        // The file is named after the video id inside the course's video directory; for example,
        // videoId 345 gives .../345.mp4. isSavedSd is passed on to getVideoDir.
        String downloadpath = CacheDirUtils.getVideoDir(context, courseId, isSavedSd ? true : false) + "/" + videoId + ".mp4";
        CacheDirUtils.prepareFile(downloadpath);
        Log.e("Pop_download", "getLeDownloadUrl downloadpath :" + downloadpath + " videourl：" + downurl + " sku：" + userInfo.getSkuId() + " userid：" + userInfo.getUserId());
        DownloadManager.getInstance();
        DownloadInfoBean downloadInfoBean = new DownloadInfoBean();
        downloadInfoBean.setDownloadUrl(downurl);
        // The size starts at 0 and diccodeId at -1. The line that produced the URL is stored as
        // the current node, which a later node switch compares against.
        String size = "0";
        downloadInfoBean.setVideoSize(size);
        downloadInfoBean.setFileName(fileName);
        downloadInfoBean.setFileSavePath(downloadpath);
        downloadInfoBean.setVideoId(String.valueOf(videoId));
        downloadInfoBean.setAutoResume(true);
        downloadInfoBean.setAutoRename(false);
        downloadInfoBean.setSkuId(userInfo.getSkuId());
        downloadInfoBean.setDiccodeId(-1);
        downloadInfoBean.setDiccodeName(diccodeName);
        downloadInfoBean.setPicpath(null);
        downloadInfoBean.setCourseId(courseId);
        downloadInfoBean.setCurrentNode(videoLine_temp);
        downloadInfoBean.setVideoType(videoType);
        int isExist = DownloadManager.getInstance().queryDownloadStatus(downloadInfoBean);
        if (isExist == 1) {
            DownloadManager.saveAndRecord(downloadInfoBean);
            if (!videoDao.existsByDuiaId(Integer.valueOf(videoId).intValue())) {
                DownLoadVideo newVideo = new DownLoadVideo();
                newVideo.setDuiaId(videoId);
                newVideo.setTitle(videoTitle);
                newVideo.setSkuId(userInfo.getSkuId());
                newVideo.setDiccodeId(-1);
                newVideo.setDiccodeName(diccodeName);
                newVideo.setChapterName(chapterName);
                newVideo.setCourseId(courseId);
                newVideo.setUserId(userInfo.getUserId());
                newVideo.setIsSavedSD(isSavedSd);
                newVideo.setFilePath(downloadpath);
                // The row starts with downloadState "false" and uses the video id both as its duia
                // id and as its own id.
                newVideo.setDownloadState("false");
                newVideo.setVideoType(videoType);
                newVideo.setId(videoId);
                videoDao.insertVideo(newVideo);
            }
            ReportUploader.reportTrackVideoDownload(userInfo.getUserId(), String.valueOf(videoId), diccodeName, userInfo.getSkuId(), 0);
            Map<String, String> eventMap_num = new HashMap<>();
            eventMap_num.put("video_down_num_all", "全部用户");
            eventMap_num.put("video_down_num_user", userInfo.isVipUser() ? "vip" : "非vip");
            eventMap_num.put("video_down_num_sku", String.valueOf(userInfo.getSkuId()));

            MobclickAgent.onEvent(context, "video_down_num", eventMap_num);
            // callback is called without a null check, so a setter must have stored a listener
            // before the request completes.
            callback.onAddResult(1, downloadpath);
        } else if (isExist == 2) {
            boolean isDownloaded = videoDao.isDownloaded(Integer.valueOf(videoId));
            if (isDownloaded) {
                callback.onAddResult(2, null);
            } else {
                callback.onAddResult(3, null);
            }

        }
    }
}
