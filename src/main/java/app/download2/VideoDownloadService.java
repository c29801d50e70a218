package app.download2;

import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.SDcardsize;

import app.callback.DownloadAddListener;
import app.callback.DownloadDeleteListener;
import app.callback.DownloadControlListener;
import app.callback.DownloadFinishCallback;

import java.util.List;

/**
 * Contract for adding, controlling, listing and deleting video downloads. Overloads without
 * savedToSd leave the storage choice to the implementation.
 */
public interface VideoDownloadService {
    void initDB();

    int isDownloadInfoExist(DownloadInfoBean downloadInfoBean);

    void addVideoDownloadList(boolean savedToSd, int courseId, int skuId, int videoId, String title, String pic, DownloadAddListener downloadAddListener);

    void addVideoDownloadList(boolean savedToSd, int courseId, int skuId, int videoId, String title, String pic, String subTitle, String paperBean, int videotype, DownloadAddListener downloadAddListener);

    void addVideoDownloadList(boolean savedToSd, int courseId, int skuId, int videoId, String qbank, String pic, String subTitle, String videoBean, DownloadAddListener downloadAddListener);

    void addVideoDownloadList(int courseId, int skuId, int videoId, String title, String pic, DownloadAddListener downloadAddListener);

    void addVideoDownloadList(int courseId, int skuId, int videoId, String title, String pic, String subTitle, String videoBean, DownloadAddListener downloadAddListener);

    void addVideoDownloadList(int courseId, int skuId, int videoId, String title, String pic, String subTitle, String videoBean, int seekTime, DownloadAddListener downloadAddListener);

    /**
     * Converts the video-module bean to the transfer-module bean of the same name; the two types
     * live in different packages and are not interchangeable.
     */
    DownloadInfoBean toDownloadInfo(com.evdanix.video.bean.DownloadInfoBean downloadInfoBean);

    List<DownloadInfoBean> toDownloadInfoList(List<com.evdanix.video.bean.DownloadInfoBean> beans);

    int getDownloadingInfoCount();

    int getDownloadingInfoCount(int courseId);

    List<DownloadInfoBean> getDownloadingVideoList(int courseId);

    DownloadInfoBean getDownloadInfoByPosition(int position);

    /**
     * The meaning of flag, start or stop, is defined by the implementation.
     */
    void stopOrStartDownloadInfoVideo(DownloadInfoBean bean, DownloadControlListener callback, int flag);

    void stopAllDownloadingVideo();

    void stopAllDownloadingVideo(int courseId);

    void startAllDownloadingVideo(DownloadControlListener downloadControlListener);

    void startAllDownloadingVideo(DownloadControlListener downloadControlListener, int courseId);

    void setVideoDownloadingDelCallback(DownloadDeleteListener vDownloadDelCallback);

    void setVideoDownloadFinishCallback(DownloadFinishCallback vDownloadFinishCallback);

    List<DownLoadVideo> getAllDownloadedVideos();

    List<DownLoadVideo> getDownloadedVideosByCourse(int courseId);

    List<DownLoadVideo> getDownloadedVideosByIds(int courseId, int videoId);

    /**
     * Both lookups take an lgId rather than a course id.
     */
    List<DownLoadCourse> getDownloadedCourseByLG(int lgId);

    List<DownLoadCourse> getDownloadedCourses(int lgId);

    /**
     * These three deletes act on whole lists, so callers can batch several items in one call.
     */
    void delDownloadedVideo(List<DownLoadVideo> videos);

    void delDownloadedCourse(List<DownLoadCourse> c_list);

    void delDownloadingVideo(List<DownloadInfoBean> down_videos);

    SDcardsize getSDcardSize();

}
