/*
 * Implements the video download service by translating between the entity beans used by the app's
 * screens and the library beans used by the download engine, which is
 * app.download4.DownloadManager wherever DownloadManager appears in this class. Finished downloads
 * are read from the video table, then refreshed with study count and length from the lecture
 * repository, which is also written back, and then converted. Unfinished downloads are read from
 * the engine and converted. Control methods turn an entity into a library bean just before each
 * engine call, so any state or path change must be made on the entity first. Adding goes through
 * VideoDownloadStarter, and retrying a failed task goes through NodeSwitchDownloader or a direct
 * state dispatch.
 */
package app.download2;

import android.content.Context;
import android.text.TextUtils;

import app.zenrolor.DownloadListener2;
import app.config.OnlineConfigManager;
import app.data.dao.DownLoadCourseManager;
import app.data.dao.DownLoadVideoManager;
import app.data.dao.VideoRepository;
import app.download4.DownloadManager;
import download3.DownloadEvents;
import app.listener.DownloadAddListener;
import app.listener.DownloadControlListener;
import app.listener.DownloadDeleteListener;
import app.listener.DownloadFinishCallback;
import app.util2.CacheDirUtils;
import app.util2.FileUtils;
import app.util2.SdCardPrefs;
import app.util2.SpUtils;
import app.util2.StorageUtils;

import com.evdanix.video.R;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.SDcardsize;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 这个类用来实现VideoDownloadService类的具体方法
 */
public class DownloadServiceImpl implements VideoDownloadService {
    /**
     * Used for every repository, storage, preference and string lookup; the facade supplies the
     * application.
     */
    private Context context;

    /**
     * Set once here and not reassigned; getSDcardSize uses the app-data-dir summary only when this
     * and the user's SD-card choice are both true.
     */
    private boolean sdCardMode = false;

    /**
     * Passed to NodeSwitchDownloader.switchNode when a failed task is retried; after construction
     * it is always 1 or 2.
     */
    private int dataResMode = 0;

    public DownloadServiceImpl(Context context) {
        this.context = context;
        sdCardMode = StorageUtils.hasExternalPath(context);

        // An empty datares value and the value "1" both give mode 1; any other text, for example
        // "0" or "2", gives mode 2.
        String v = OnlineConfigManager.getInstance().getConfigValue(context, "datares");
        if (v.isEmpty()) {
            dataResMode = 1;
        } else {
            if (v.equals("1")) {
                dataResMode = 1;
            } else {
                dataResMode = 2;
            }
        }

    }

    /**
     * 删除下载完成视频对应的文件和数据库记录
     */
    @Override
    public void delDownloadedVideo(List<DownLoadVideo> list) {
        String filePath;
        // Each file is deleted before its row, and neither call is wrapped, so an exception stops
        // the loop for the remaining items.
        for (DownLoadVideo downloadVideo : list) {
            filePath = downloadVideo.getFilePath();
            Log.e("deleteFileAndDBbyDicId", "  videoFilePath:" + filePath + " videoId:" + downloadVideo.getId());
            FileUtils.deleteFile(filePath);
            //删除视频下载对应的记录
            DownLoadVideoManager.getInstance().deleteByDuiaId(downloadVideo.getDuiaId());
        }
    }


    /**
     * 删除视频下载完成的课程
     */
    @Override
    public void delDownloadedCourse(List<DownLoadCourse> list) {
        for (DownLoadCourse downloadCourse : list) {
            // A positive diccode id removes everything under that diccode; zero or negative falls
            // back to cleanup by course id.
            if (downloadCourse.getDiccodeId() > 0) {
                CourseFileCleaner.deleteDicData(context, DownLoadVideoManager.getInstance(), DownLoadCourseManager.getInstance(), downloadCourse.getDiccodeId());
            } else {
                CourseFileCleaner.deleteCourseData(context, DownLoadVideoManager.getInstance(), DownLoadCourseManager.getInstance(), downloadCourse.getCourseId());
            }
        }
    }

    /**
     * 删除正在下载的视频
     */
    @Override
    public void delDownloadingVideo(List<DownloadInfoBean> list) {

        // An iterator is used because successful entries are removed from the caller's list while
        // walking it, so afterwards that list holds only the entries that failed.
        Iterator<DownloadInfoBean> iterator = list.iterator();
        List<com.evdanix.video.bean.DownloadInfoBean> result = new ArrayList<>();
        while (iterator.hasNext()) {
            DownloadInfoBean downloadInfo = iterator.next();
            try {
                // A non-numeric or null id such as "abc" throws here, and the empty catch then
                // skips the row delete, the conversion and the removal, so that entry is neither
                // cleared nor sent to the engine.
                int videoId = Integer.valueOf(downloadInfo.getVideoId()).intValue();
                DownLoadVideoManager.getInstance().deleteByDuiaId(videoId);
                // The row is already gone when this runs, so a conversion failure here, such as a
                // listener that is not a DownloadListener2, leaves the entry in the caller's list
                // with no row behind it.
                result.add(toLibraryDownloadInfo(downloadInfo));
                iterator.remove();
            } catch (Exception e) {
            }
        }
        //调用下载引擎删除正在下载的list
        DownloadManager.getInstance().deleteInfoList(result);
    }

    // get方法

    @Override
    @Deprecated
    public void initDB() {

    }

    @Override
    public List<DownLoadCourse> getDownloadedCourses(int videoType) {
        List<DownLoadCourse> downCourseList = new ArrayList<>();
        // 查询结果未使用，始终返回空列表
        DownLoadCourseManager.getInstance().getAll();
        return downCourseList;
    }

    @Override
    public List<DownLoadVideo> getAllDownloadedVideos() {
        // Each row triggers a lecture lookup and, when the lecture exists, a database update, so
        // this read also writes the latest studyNum and videoLength back; rows without a lecture
        // are returned as stored.
        List<com.evdanix.video.bean.DownLoadVideo> personalDownVideoList = DownLoadVideoManager.getInstance().getDownloaded();
        List<DownLoadVideo> DownVideoList = new ArrayList<>();
        for (int i = 0; i < personalDownVideoList.size(); i++) {
            Lecture echapterBean = VideoRepository.getInstance(context).getLecture(context, personalDownVideoList.get(i).getDuiaId());
            if (echapterBean != null) {
                DownLoadVideoManager.getInstance().updateLecture(personalDownVideoList.get(i).getDuiaId(), echapterBean);
                personalDownVideoList.get(i).setStudyNum(echapterBean.studyNum);
                personalDownVideoList.get(i).setVideoLength(echapterBean.videoLength);
            }
            DownVideoList.add(toDownLoadVideo(personalDownVideoList.get(i)));
        }
        return DownVideoList;
    }


    @Override
    public List<DownLoadVideo> getDownloadedVideosByCourse(int videoType) {
        // Same refresh-and-convert pass as getAllDownloadedVideos, limited to rows of the given
        // video type.
        List<com.evdanix.video.bean.DownLoadVideo> personalDownVideoList = DownLoadVideoManager.getInstance().getDownloadedByType(videoType);
        List<DownLoadVideo> DownVideoList = new ArrayList<>();
        for (int i = 0; i < personalDownVideoList.size(); i++) {
            Lecture echapterBean = VideoRepository.getInstance(context).getLecture(context, personalDownVideoList.get(i).getDuiaId());
            if (echapterBean != null) {
                DownLoadVideoManager.getInstance().updateLecture(personalDownVideoList.get(i).getDuiaId(), echapterBean);
                personalDownVideoList.get(i).setStudyNum(echapterBean.studyNum);
                personalDownVideoList.get(i).setVideoLength(echapterBean.videoLength);
            }
            DownVideoList.add(toDownLoadVideo(personalDownVideoList.get(i)));
        }

        return DownVideoList;
    }


    @Override
    public List<DownLoadCourse> getDownloadedCourseByLG(int videoType) {
        // Builds one course entry per downloaded video with no merging, so a course with three
        // downloaded videos appears three times; id and courseId both take the video's course id.
        List<DownLoadCourse> personDownCourseList = new ArrayList<>();
        List<com.evdanix.video.bean.DownLoadVideo> downLoadVideos = DownLoadVideoManager.getInstance().getDownloadedByType(videoType);
        // A null or empty query result yields an empty list.
        if (downLoadVideos != null && downLoadVideos.size() > 0) {
            for (com.evdanix.video.bean.DownLoadVideo videoBean : downLoadVideos) {
                DownLoadCourse downLoadCourse = new DownLoadCourse();
                downLoadCourse.setId(videoBean.getCourseId());
                downLoadCourse.setCourseId(videoBean.getCourseId());
                downLoadCourse.setPicpath(videoBean.getCoursePicPath());
                downLoadCourse.setSkuId(videoBean.getSkuId());
                downLoadCourse.setDiccodeId(videoBean.getDiccodeId());
                downLoadCourse.setDiccodeName(videoBean.getDiccodeName());
                downLoadCourse.setDiccodeId(videoBean.getDiccodeId());
                personDownCourseList.add(downLoadCourse);
            }
        }
        return personDownCourseList;
    }

    /**
     * 获取所有下载的视频
     */
    @Override
    public List<DownLoadVideo> getDownloadedVideosByIds(int videoId, int chapterId) {
        // The facade passes its videoType as videoId and its categoryId as chapterId.
        List<com.evdanix.video.bean.DownLoadVideo> videoList;
        // A chapterId above 0 queries that chapter within videoId, sorted; 0 or less returns every
        // download for videoId through the course-sorted query.
        if (chapterId > 0) {
            videoList = DownLoadVideoManager.getInstance().getDownloadedSorted(chapterId, videoId);
        } else {
            videoList = DownLoadVideoManager.getInstance().getDownloadedByCourseSorted(videoId);
        }

        List<DownLoadVideo> DownVideoList = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            Lecture eChaptBean = VideoRepository.getInstance(context).getLecture(context, videoList.get(i).getDuiaId());
            if (eChaptBean != null) {
                DownLoadVideoManager.getInstance().updateLecture(videoList.get(i).getDuiaId(), eChaptBean);
                videoList.get(i).setStudyNum(eChaptBean.studyNum);
                videoList.get(i).setVideoLength(eChaptBean.videoLength);
            }
            DownLoadVideo downLoadVideo = toDownLoadVideo(videoList.get(i));
            DownVideoList.add(downLoadVideo);
        }
        return DownVideoList;
    }


    @Override
    public List<DownloadInfoBean> toDownloadInfoList(List<com.evdanix.video.bean.DownloadInfoBean> list) {
        List<DownloadInfoBean> toDownLoadInfoList = new ArrayList<>();

        if (list != null && list.size() > 0) {
            DownloadInfoBean downloadInfoBean;
            for (com.evdanix.video.bean.DownloadInfoBean bean : list) {
                downloadInfoBean = toDownloadInfo(bean);
                toDownLoadInfoList.add(downloadInfoBean);
            }
        }

        return toDownLoadInfoList;
    }


    /**
     * Copies the entity into a new library bean for the engine. A null argument yields a bean with
     * default field values rather than null, and the listener cast throws ClassCastException when
     * the entity's listener is not a DownloadListener2.
     */
    public com.evdanix.video.bean.DownloadInfoBean toLibraryDownloadInfo(com.evdanix.videotransfer.entity.DownloadInfoBean bean) {
        com.evdanix.video.bean.DownloadInfoBean downloadInfoBean = new com.evdanix.video.bean.DownloadInfoBean();
        if (bean != null) {
            downloadInfoBean.setAutoRename(bean.isAutoRename());
            downloadInfoBean.setAutoResume(bean.isAutoResume());
            downloadInfoBean.setVideoType(bean.getVideoType());
            downloadInfoBean.setVideoSubject(bean.getVideoSubject());
            downloadInfoBean.setVideoSize(bean.getVideoSize());
            downloadInfoBean.setVideoId(bean.getVideoId());
            downloadInfoBean.setSwitchNode(bean.getIsSwitchNode());
            downloadInfoBean.setStateInte(bean.getStateInte());
            downloadInfoBean.setSkuId(bean.getSkuId());
            downloadInfoBean.setSelected(bean.getSelected());
            downloadInfoBean.setListener((DownloadListener2) bean.getListener());
            downloadInfoBean.setReadLength(bean.getReadLength());
            downloadInfoBean.setProgress(bean.getProgress());
            downloadInfoBean.setPicpath(bean.getPicpath());
            downloadInfoBean.setIsSwitchNode(bean.getIsSwitchNode());
            downloadInfoBean.setId(bean.getId());
            downloadInfoBean.setFileSavePath(bean.getFileSavePath());
            downloadInfoBean.setFileName(bean.getFileName());
            downloadInfoBean.setFileLength(bean.getFileLength());
            downloadInfoBean.setDownloadUrl(bean.getDownloadUrl());
            downloadInfoBean.setDiccodeName(bean.getDiccodeName());
            downloadInfoBean.setDiccodeId(bean.getDiccodeId());
            downloadInfoBean.setCurrentNode(bean.getCurrentNode());
            downloadInfoBean.setCourseId(bean.getCourseId());
            downloadInfoBean.setCountLength(bean.getCountLength());
            downloadInfoBean.setBakUrl(bean.getBakUrl());
        }
        return downloadInfoBean;
    }


    /**
     * Unlike toLibraryDownloadInfo, this has no null guard, so a null bean throws
     * NullPointerException at the first getter.
     */
    @Override
    public DownloadInfoBean toDownloadInfo(com.evdanix.video.bean.DownloadInfoBean bean) {
        DownloadInfoBean downloadInfoBean = new DownloadInfoBean();
        downloadInfoBean.setAutoRename(bean.getAutoRename());
        downloadInfoBean.setAutoResume(bean.getAutoResume());
        downloadInfoBean.setBakUrl(bean.getBakUrl());
        downloadInfoBean.setCountLength(bean.getCountLength());
        downloadInfoBean.setCourseId(bean.getCourseId());
        downloadInfoBean.setCurrentNode(bean.getCurrentNode());
        downloadInfoBean.setDiccodeId(bean.getDiccodeId());
        downloadInfoBean.setVideoType(bean.getVideoType());
        downloadInfoBean.setVideoSubject(bean.getVideoSubject());
        downloadInfoBean.setVideoSize(bean.getVideoSize());
        downloadInfoBean.setVideoId(bean.getVideoId());
        downloadInfoBean.setStateInte(bean.getStateInte());
        downloadInfoBean.setSkuId(bean.getSkuId());
        downloadInfoBean.setReadLength(bean.getReadLength());
        downloadInfoBean.setProgress(bean.getProgress());
        downloadInfoBean.setPicpath(bean.getPicpath());
        downloadInfoBean.setIsSwitchNode(bean.getIsSwitchNode());
        downloadInfoBean.setId(bean.getId());
        downloadInfoBean.setFileSavePath(bean.getFileSavePath());
        downloadInfoBean.setFileName(bean.getFileName());
        downloadInfoBean.setFileLength(bean.getFileLength());
        downloadInfoBean.setDownloadUrl(bean.getDownloadUrl());
        downloadInfoBean.setDiccodeName(bean.getDiccodeName());
        downloadInfoBean.setSelected(bean.getSelected());
        downloadInfoBean.setListener(bean.getListener());
        return downloadInfoBean;
    }


    /**
     * Field-by-field copy from the database row type to the entity, with getIsSavedSD mapped onto
     * setSavedSD; callers refresh studyNum and videoLength on the row first so the copy carries
     * the lecture's values.
     */
    public DownLoadVideo toDownLoadVideo(com.evdanix.video.bean.DownLoadVideo downLoadVideo) {
        DownLoadVideo downVideo = new DownLoadVideo();
        downVideo.setChapterId(downLoadVideo.getChapterId());
        downVideo.setVideoType(downLoadVideo.getVideoType());
        downVideo.setVideoSize(downLoadVideo.getVideoSize());
        downVideo.setVideoPath(downLoadVideo.getVideoPath());
        downVideo.setVideoLength(downLoadVideo.getVideoLength());
        downVideo.setUserId(downLoadVideo.getUserId());
        downVideo.setTitle(downLoadVideo.getTitle());
        downVideo.setStudyNum(downLoadVideo.getStudyNum());
        downVideo.setSkuId(downLoadVideo.getSkuId());
        downVideo.setSavedSD(downLoadVideo.getIsSavedSD());
        downVideo.setMyChapterId(downLoadVideo.getMyChapterId());
        downVideo.setLecturePath(downLoadVideo.getLecturePath());
        downVideo.setId(downLoadVideo.getId());
        downVideo.setFilePath(downLoadVideo.getFilePath());
        downVideo.setFileLength(downLoadVideo.getFileLength());
        downVideo.setDuiaId(downLoadVideo.getDuiaId());
        downVideo.setDownloadState(downLoadVideo.getDownloadState());
        downVideo.setDiccodeName(downLoadVideo.getDiccodeName());
        downVideo.setDiccodeId(downLoadVideo.getDiccodeId());
        downVideo.setCoursePicPath(downLoadVideo.getCoursePicPath());
        downVideo.setCourseId(downLoadVideo.getCourseId());
        downVideo.setChapterName(downLoadVideo.getChapterName());
        return downVideo;
    }

    @Override
    public DownloadInfoBean getDownloadInfoByPosition(int position) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        // position indexes the engine's unfiltered unfinished list, and the element is cast to the
        // library bean type before conversion.
        DownloadInfoBean downloadInfoBean = toDownloadInfo((com.evdanix.video.bean.DownloadInfoBean) downloadManager.getUnfinishedInfos().get(position));
        return downloadInfoBean;
    }

    @Override
    public int getDownloadingInfoCount() {
        // Type 0 is the same default used by the single-argument start and no-argument stop
        // methods.
        return getDownloadingInfoCount(0);
    }

    @Override
    public int getDownloadingInfoCount(int videoType) {
        DownloadManager dm = null;
        dm = DownloadManager.getInstance();
        List<com.evdanix.video.bean.DownloadInfoBean> itemList = dm.getUnfinishedInfosByType(videoType);
        // A null list from the engine counts as 0.
        if (itemList == null) {
            return 0;
        }
        return itemList.size();
    }

    @Override
    public List<DownloadInfoBean> getDownloadingVideoList(int videoType) {
        List<DownloadInfoBean> itemList = new ArrayList<>();
        DownloadManager dm = null;
        dm = DownloadManager.getInstance();
        // The count above asks getUnfinishedInfosByType, while this list comes from
        // getInfosByType, so the two read different engine queries.
        List<com.evdanix.video.bean.DownloadInfoBean> downloadInfoBeanList = dm.getInfosByType(videoType);
        DownloadInfoBean downloadInfoBean;
        if (downloadInfoBeanList != null && downloadInfoBeanList.size() > 0) {
            for (com.evdanix.video.bean.DownloadInfoBean bean : downloadInfoBeanList) {
                downloadInfoBean = toDownloadInfo(bean);
                itemList.add(downloadInfoBean);
            }
        }
        return itemList;
    }

    /**
     * 获取存储卡的总大小、可用大小以及已下载视频的大小
     */
    @Override
    public SDcardsize getSDcardSize() {
        SDcardsize sDcardsize = null;
        // When external storage is not writable nothing is measured and null is returned.
        if (StorageUtils.isExternalStorageWritable()) {

            String totalSize = StorageUtils.getExternalTotalSize(context);
            String avlSize = StorageUtils.getExternalAvailableSize(context);

            boolean isSelected = SdCardPrefs.isChooseSdCard(context);
            // The summary is split as available-total, so "3.1G-29.7G" gives avlSize "3.1G" and
            // totalSize "29.7G"; an empty summary keeps the primary-storage figures.
            if (sdCardMode && isSelected) {
                String info = StorageUtils.getStorageSummary(StorageUtils.getAppDataDir(context));
                if (!TextUtils.isEmpty(info)) {
                    String[] strings = info.split("-");
                    avlSize = strings[0];
                    totalSize = strings[1];
                }
            }

            // The downloaded-video size from CacheDirUtils is reported alongside the two storage
            // figures.
            double videoSize = CacheDirUtils.getVideoSize(context);
            sDcardsize = new SDcardsize();
            sDcardsize.setSdAvailableSize(avlSize);
            sDcardsize.setSdTotalSize(totalSize);
            sDcardsize.setVideoSize(videoSize);
        }
        return sDcardsize;
    }

    // set方法

    @Override
    public int isDownloadInfoExist(com.evdanix.videotransfer.entity.DownloadInfoBean d) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        // The entity is converted first because the engine accepts only library beans; the int it
        // returns is passed back unchanged.
        int status = downloadManager.queryDownloadStatus(toLibraryDownloadInfo(d));
        return status;
    }

    /**
     * 下载完成回调
     */
    @Override
    public void setVideoDownloadFinishCallback(final DownloadFinishCallback callback) {
        // Each call adds a new anonymous listener to DownloadEvents and keeps no reference to it,
        // so it cannot be removed here; the callback fires from onRemoved with the engine bean
        // converted to the entity type.
        DownloadEvents.getInstance().addFinishListener(new DownloadEvents.DownloadFinishListener() {
            @Override
            public void onRemoved(com.evdanix.video.bean.DownloadInfoBean info) {
                DownloadInfoBean itemInfo = toDownloadInfo(info);
                callback.onFinish(itemInfo);
            }
        });
    }

    /**
     * 删除下载中状态回调
     */
    @Override
    public void setVideoDownloadingDelCallback(DownloadDeleteListener listener) {
        DownloadManager dm = DownloadManager.getInstance();
        // The delete listener is handed to the engine's setListener, and this class keeps no copy
        // of it.
        dm.setListener(listener);
    }

    @Override
    public void startAllDownloadingVideo(DownloadControlListener listener) {
        startAllDownloadingVideo(listener, 0);
    }

    @Override
    public void startAllDownloadingVideo(DownloadControlListener listener, int videoType) {
        DownloadManager dm = DownloadManager.getInstance();
        // All unfinished tasks of the type are passed to updateInfoList, and onComplete is called
        // as soon as that returns, not when the downloads end; a null listener is allowed.
        List<com.evdanix.video.bean.DownloadInfoBean> addItemList = dm.getUnfinishedInfosByType(videoType);
        dm.updateInfoList(addItemList);
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void stopAllDownloadingVideo() {
        stopAllDownloadingVideo(0);
    }

    @Override
    public void stopAllDownloadingVideo(int videoType) {
        DownloadManager dm = null;
        // Any exception from the engine is caught and dropped, and no listener hears the outcome.
        try {
            dm = DownloadManager.getInstance();
            List<com.evdanix.video.bean.DownloadInfoBean> stopItemList = dm.getUnfinishedInfosByType(videoType);
            dm.stopInfoList(stopItemList);
        } catch (Exception e) {

        }
    }


    /**
     * 下载或暂停下载任务
     */
    @Override
    public void stopOrStartDownloadInfoVideo(DownloadInfoBean itemInfo, DownloadControlListener listener, int status) {

        // Only the state-4 retry path with isSwitchNode other than 2 calls this downloader.
        NodeSwitchDownloader nodeDownload = NodeSwitchDownloader.getInstance(context, listener);

        // The action is chosen from the entity's stateInte: 0 or 1 stops the task, 2 or 3 starts
        // it, 4 retries a failed task, and any other value does nothing, not even call the
        // listener.
        int stateInte = itemInfo.getStateInte();
        if (stateInte == 0 || stateInte == 1) {
            // Engine failures are logged and swallowed, and onComplete still follows.
            try {
                DownloadManager dm = DownloadManager.getInstance();
                dm.stopDownload(toLibraryDownloadInfo(itemInfo));
            } catch (Exception e) {
                Log.e("NewDownloadActivity", "initOpration downloadVideo Loading" + e.getMessage(), e);
            }
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        if (stateInte == 2 || stateInte == 3) {//开始下载
            try {
                DownloadManager dm = DownloadManager.getInstance();
                dm.startDownload(toLibraryDownloadInfo(itemInfo));
            } catch (Exception e) {
                Log.e("NewDownloadActivity", "initOpration downloadVideo Loading" + e.getMessage(), e);
            }
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        if (stateInte == 4) {
            // 如果下载失败重新下载
            if (!VideoUtils.isNetworkConnected(context)) {
                if (listener != null) {
                    listener.showMessage(context.getString(R.string.ssx_no_net));
                }
                return;
            }

            try {
                if (itemInfo.getStateInte() == 4) {
                    Log.e("DownloadManager", " new download activity :" + itemInfo.getIsSwitchNode());
                    // When isSwitchNode is not 2, the state is set to 0 before conversion so the
                    // bean handed to switchNode carries it, along with dataResMode.
                    if (itemInfo.getIsSwitchNode() != 2) {
                        Log.e("NewDownloadAcctivity", "点击下载视频失败重新连接节点：");
                        itemInfo.setStateInte(0);
                        nodeDownload.switchNode(toLibraryDownloadInfo(itemInfo), dataResMode);
                    } else {
                        // When isSwitchNode is 2, the task is reset to state 2 with the switch
                        // flag cleared and its save path recomputed, and only then converted for
                        // dispatchState, so the engine sees the updated values.
                        itemInfo.setStateInte(2);
                        itemInfo.setIsSwitchNode(0);

                        // getVideoId must parse as an int; a parse failure, or a null lecture in
                        // the path lines below, is caught by the outer catch, which leaves the
                        // entity already set to state 2 with nothing dispatched.
                        Lecture lecture = VideoRepository.getInstance(context).getLecture(context, Integer.parseInt(itemInfo.getVideoId()));


                        // Without an external path, the path is rebuilt under the primary video
                        // directory only when the user chose the SD card, and the row is updated
                        // with false; otherwise the old path is kept.
                        if (!StorageUtils.hasExternalPath(context)) {
                            if (SdCardPrefs.isChooseSdCard(context)) {
                                String newFilePath = CacheDirUtils.getVideoDir(context, lecture) + "/" + lecture.getId() + ".mp4";
                                itemInfo.setFileSavePath(newFilePath);
                                DownLoadVideoManager.getInstance().updateFilePath(lecture.getId(), newFilePath, false);
                            }
                        } else {
                            // With an external path the SD-aware directory is used, so lecture id
                            // 57 gives <dir>/57.mp4; the row is updated with true only when that
                            // differs from the stored path or the stored file is missing.
                            String newFilePath = CacheDirUtils.getVideoDirWithSd(context, lecture, true) + "/" + lecture.getId() + ".mp4";

                            // 如果与原目录不同，更新下载目录/当上一个路径不存在时候更新路径
                            File file = new File(itemInfo.getFileSavePath());
                            if (!itemInfo.getFileSavePath().equals(newFilePath) || !file.exists()) {
                                itemInfo.setFileSavePath(newFilePath);
                                DownLoadVideoManager.getInstance().updateFilePath(lecture.getId(), newFilePath, true);
                            }
                        }


                        // The isShowFeedBack preference is cleared before the state is dispatched
                        // to the engine.
                        SpUtils.putValue(context, "isShowFeedBack", false);
                        DownloadManager.getInstance().dispatchState(toLibraryDownloadInfo(itemInfo));
                    }
                } else {
                    itemInfo.setStateInte(2);
                    itemInfo.setIsSwitchNode(1);
                    SpUtils.putValue(context, "isShowFeedBack", false);
                    DownloadManager.getInstance().dispatchState(toLibraryDownloadInfo(itemInfo));
                }

            } catch (Exception e) {
                Log.e("NewDownloadActivity", "downloadVideo FAILURE " + e.getMessage(), e);
            }

            // onComplete runs after every state-4 attempt that had network, whether or not it
            // threw.
            if (listener != null) {
                listener.onComplete();
            }
        }
    }


    /**
     * The starter gets its parameters first and is then told to start; retryDownload receives
     * false here, as in the next two overloads.
     */
    @Override
    public void addVideoDownloadList(int videoId, int chapterId, int eChapterId, String categoryId, String skuId, DownloadAddListener listener) {
        VideoDownloadStarter nodedown = VideoDownloadStarter.getInstance(context);
        nodedown.setDownloadParams(listener, videoId, chapterId, eChapterId, categoryId, skuId);
        nodedown.retryDownload(false);
    }

    @Override
    public void addVideoDownloadList(int videoId, int chapterId, int eChapterId, String categoryId, String skuId, String videoTitle, String chapterName, DownloadAddListener listener) {
        VideoDownloadStarter nodeDown = VideoDownloadStarter.getInstance(context);
        nodeDown.setDownloadParamsWithNames(listener, videoId, chapterId, eChapterId, categoryId, skuId, videoTitle, chapterName);
        nodeDown.retryDownload(false);
    }

    /**
     * Facade calls reach this overload with courseId, videoId and videoType in the first three
     * positions and the diccode names as categoryId and chapterName; line is forwarded to
     * setDownloadParamsWithLine.
     */
    @Override
    public void addVideoDownloadList(int videoId, int chapterId, int eChapterId, String categoryId, String skuId, String videoTitle, String chapterName, int line, DownloadAddListener listener) {
        VideoDownloadStarter nodeDown = VideoDownloadStarter.getInstance(context);
        nodeDown.setDownloadParamsWithLine(listener, videoId, chapterId, eChapterId, categoryId, skuId, videoTitle, chapterName, line);
        nodeDown.retryDownload(false);
    }

    /**
     * Takes the same parameters as the first overload, but the caller's flag becomes the
     * retryDownload argument.
     */
    @Override
    public void addVideoDownloadList(boolean isOnlineVideo, int videoId, int chapterId, int eChapterId, String categoryId, String skuId,
                                     DownloadAddListener listener) {
        VideoDownloadStarter nodedown = VideoDownloadStarter.getInstance(context);
        nodedown.setDownloadParams(listener, videoId, chapterId, eChapterId, categoryId, skuId);
        nodedown.retryDownload(isOnlineVideo);
    }

    /**
     * isRetry is handed to retryDownload unchanged, after the named parameters are set.
     */
    @Override
    public void addVideoDownloadList(boolean isRetry, int videoId, int chapterId, int eChapterId, String categoryId, String skuId, String videoTitle, String chapterName, DownloadAddListener listener) {
        VideoDownloadStarter nodeDown = VideoDownloadStarter.getInstance(context);
        // The names are passed to setDownloadParamsWithNames in the same order as in the
        // non-retry overload above.
        nodeDown.setDownloadParamsWithNames(listener, videoId, chapterId, eChapterId, categoryId, skuId, videoTitle, chapterName);
        nodeDown.retryDownload(isRetry);
    }

    /**
     * b is forwarded to retryDownload unchanged; line travels with the other parameters.
     */
    @Override
    public void addVideoDownloadList(boolean b, int videoId, int chapterId, int eChapterId, String categoryId, String skuId, String videoTitle, String chapterName, int line, DownloadAddListener listener) {
        VideoDownloadStarter nodeDown = VideoDownloadStarter.getInstance(context);
        // As in the previous overload, skuId comes before videoTitle and chapterName here.
        nodeDown.setDownloadParamsWithLine(listener, videoId, chapterId, eChapterId, categoryId, skuId, videoTitle, chapterName, line);
        nodeDown.retryDownload(b);
    }
}
