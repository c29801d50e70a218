/*
 * Single entry point the rest of the app uses for video downloads. Every public method forwards to
 * one VideoDownloadService delegate, either unchanged or with a default video type of 0. That
 * delegate is a DownloadServiceImpl built on the first getInstance call from the application
 * ApplicationHolder returns, so the configuration and storage checks in its constructor run at
 * that moment. The methods fall into adding tasks, starting and stopping them, deleting finished
 * or unfinished items, querying lists and storage sizes, and registering finish and delete
 * callbacks.
 */
package app.download2;

import app.listener.DownloadAddListener;
import app.listener.DownloadControlListener;
import app.listener.DownloadDeleteListener;
import app.listener.DownloadFinishCallback;
import app.util2.ApplicationHolder;

import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.SDcardsize;

import java.util.List;

/**
 * 视频下载模块对外接口 (单例模式)
 */
public class DownloadManager {
    /**
     * Created lazily by getInstance and never reset here, so the delegate and its context stay
     * fixed after the first call.
     */
    private static DownloadManager instance = null;
    private VideoDownloadService delegate;

    /**
     * Private so that getInstance is the only way in; whatever ApplicationHolder returns at this
     * moment becomes the delegate's context for good.
     */
    private DownloadManager() {
        delegate = new DownloadServiceImpl(ApplicationHolder.getApplication());
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void startAllDownloadingVideo(DownloadControlListener listener) {
        delegate.startAllDownloadingVideo(listener);
    }

    /**
     * videoType selects which unfinished tasks are resumed; the one-argument form above resolves
     * to type 0 in DownloadServiceImpl.
     */
    public void startAllDownloadingVideo(DownloadControlListener listener, int videoType) {
        delegate.startAllDownloadingVideo(listener, videoType);
    }

    public void stopAllDownloadingVideo() {
        delegate.stopAllDownloadingVideo();
    }

    public void stopAllDownloadingVideo(int videoType) {
        delegate.stopAllDownloadingVideo(videoType);
    }

    public void stopOrStartDownloadInfoVideo(DownloadInfoBean d, DownloadControlListener listener, int i) {
        delegate.stopOrStartDownloadInfoVideo(d, listener, i);
    }

    /**
     * The argument must not be null, because the conversion reads every getter of it directly.
     */
    public DownloadInfoBean convertDownloadInfo(com.evdanix.video.bean.DownloadInfoBean downloadInfoBean) {
        return delegate.toDownloadInfo(downloadInfoBean);
    }

    /**
     * A null or empty list yields a new empty list, not null.
     */
    public List<DownloadInfoBean> convertDownloadInfoList(List<com.evdanix.video.bean.DownloadInfoBean> list) {
        return delegate.toDownloadInfoList(list);
    }

    // 添加
    public void addVideoDownloadList(int videoId, int chapterId, int eChapterId, String categoryId, String skuId,
                                     DownloadAddListener listener) {
        delegate.addVideoDownloadList(videoId, chapterId, eChapterId, categoryId, skuId, listener);
    }

    /**
     * Arguments go by position, so courseId, videoId and videoType reach DownloadServiceImpl in
     * parameters it names videoId, chapterId and eChapterId, and diccodeName and diccodeTitle
     * arrive as categoryId and chapterName.
     */
    public void addVideoDownloadList(int courseId, int videoId,
                                     int videoType, String diccodeName, String skuId, String videoTitle,
                                     String diccodeTitle,int line, DownloadAddListener listener) {
        delegate.addVideoDownloadList(courseId, videoId, videoType, diccodeName, skuId, videoTitle, diccodeTitle,line, listener);
    }

    public void addVideoDownloadList(int videoId, int chapterId, int eChapterId, String categoryId, String skuId,
                                     String videoTitle, String chapterName, DownloadAddListener listener) {
        delegate.addVideoDownloadList(videoId, chapterId, eChapterId, categoryId, skuId, videoTitle, chapterName, listener);
    }

    /**
     * isOnlineVideo becomes the flag given to VideoDownloadStarter.retryDownload; the overloads
     * without a leading boolean pass false.
     */
    public void addVideoDownloadList(boolean isOnlineVideo, int videoId, int chapterId, int eChapterId,
                                     String categoryId, String skuId, DownloadAddListener listener) {
        delegate.addVideoDownloadList(isOnlineVideo, videoId, chapterId, eChapterId, categoryId, skuId, listener);
    }

    public void addVideoDownloadList(boolean isVideoUserSD, int videoId, int chapterId, int eChapterId,
                                     String categoryTitle, String skuId, String videoTitle, String chapterName, DownloadAddListener listener) {
        delegate.addVideoDownloadList(isVideoUserSD, videoId, chapterId, eChapterId, categoryTitle, skuId,
                videoTitle, chapterName, listener);
    }

    public void addVideoDownloadList(boolean isV4,int courseId, int videoId,
                                     int videoType, String diccodeName, String skuId, String videoTitle,
                                     String diccodeTitle,int  line, DownloadAddListener listener) {
        delegate.addVideoDownloadList(isV4,courseId, videoId, videoType, diccodeName, skuId, videoTitle, diccodeTitle,line, listener);
    }


    /**
     * 删除下载完成的课程
     */
    public void delDownloadedCourse(List<DownLoadCourse> list) {
        delegate.delDownloadedCourse(list);
    }

    /**
     * 删除下载完成的视频
     */
    public void delDownloadedVideo(List<DownLoadVideo> list) {
        delegate.delDownloadedVideo(list);
    }

    /**
     * 删除正在下载的视频
     */
    public void delDownloadingVideo(List<DownloadInfoBean> list) {
        delegate.delDownloadingVideo(list);
    }

    /**
     * Defaults videoType to 0, as the no-argument downloading list does.
     */
    public List<DownLoadCourse> getDownloadedCourses() {
        return delegate.getDownloadedCourses(0);
    }

    public List<DownLoadCourse> getDownloadedCourses(int videoType) {
        return delegate.getDownloadedCourses(videoType);
    }

    /**
     * 获取下载完成的课程
     *
     * @param videoType
     */
    public List<DownLoadCourse> getDownloadedCourseByLG(int videoType) {
        return delegate.getDownloadedCourseByLG(videoType);
    }

    /**
     * 获取所有下载完成的视频
     */
    public List<DownLoadVideo> getAllDownloadedVideos() {
        return delegate.getAllDownloadedVideos();
    }

    /**
     * 获取所有下载完成的视频
     *
     * @param videoType
     */
    public List<DownLoadVideo> getDownloadedVideos(int videoType) {
        // Each returned video has its study count and length refreshed from its lecture whenever
        // one is found, and that refresh is also written to the database.
        return delegate.getDownloadedVideosByCourse(videoType);
    }

    /**
     * 获取所有下载完成的视频
     *
     * @param videoType
     */
    public List<DownLoadVideo> getDownloadedVideos(int videoType, int categoryId) {
        // A categoryId above 0 selects the chapter-sorted query for that id; zero or less queries
        // by videoType alone through the course-sorted lookup.
        return delegate.getDownloadedVideosByIds(videoType, categoryId);
    }

    /**
     * 获取正在下载的视频
     *
     * @param postion 下标位置
     */
    public DownloadInfoBean getDownloadInfoByPosition(int postion) {
        // postion indexes the engine's full unfinished list, not a list filtered by video type.
        return delegate.getDownloadInfoByPosition(postion);
    }

    /**
     * 获取正在下载视频总数量
     */
    public int getDownloadingInfoCount() {
        return delegate.getDownloadingInfoCount();
    }

    public int getDownloadingInfoCount(int videoType) {
        return delegate.getDownloadingInfoCount(videoType);
    }

    /**
     * 获取所有正在下载的视频类
     */
    public List<DownloadInfoBean> getDownloadingVideoList() {
        return delegate.getDownloadingVideoList(0);
    }

    /**
     * 获取正在下载的视频类
     */
    public List<DownloadInfoBean> getDownloadingVideoList(int videoType) {
        return delegate.getDownloadingVideoList(videoType);
    }

    /**
     * 获取扩展文件系统的大小以及其中已经下载视频的大小(在本应用中)
     */
    public SDcardsize getSDcardSize() {
        // Returns null when external storage is not writable, so callers must check before reading
        // the sizes.
        return delegate.getSDcardSize();
    }

    /**
     * The implementation's body is empty, so calling this has no effect.
     */
    public void initDB() {
        delegate.initDB();
    }

    /**
     * 判断某条记录是否存在
     */
    public int isDownloadInfoExist(DownloadInfoBean d) {
        // Returns the engine's status code for the converted bean, not a yes/no value.
        return delegate.isDownloadInfoExist(d);
    }

    /**
     * 下载完成回调
     */
    public void setVideoDownloadFinishCallback(DownloadFinishCallback callback) {
        // Each call registers another listener with the engine's event hub, and nothing here
        // removes earlier ones.
        delegate.setVideoDownloadFinishCallback(callback);
    }

    /**
     * 删除下载中状态回调
     */
    public void setVideoDownloadingDelCallback(DownloadDeleteListener listener) {
        delegate.setVideoDownloadingDelCallback(listener);
    }


}
