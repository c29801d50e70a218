/*
 * Declares the operations callers use to manage video downloads. These cover deleting finished
 * videos, courses and in-progress entries, and querying finished and in-progress downloads and
 * storage size. They also cover registering finish and delete callbacks, starting or pausing
 * downloads globally or per video type, and queueing new videos. The entity types come from the
 * videotransfer entity package, while the conversion methods accept the video bean package's
 * DownloadInfoBean.
 */
package app.download2;

import app.listener.DownloadAddListener;
import app.listener.DownloadControlListener;
import app.listener.DownloadDeleteListener;
import app.listener.DownloadFinishCallback;

import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.SDcardsize;

import java.util.List;

/**
 * 视频下载模块invoke接口
 * Contract for adding, controlling, listing and deleting video downloads. Overloads without
 * the leading boolean leave the storage choice to the implementation.
 */
public interface VideoDownloadService {

    //删除
    void delDownloadedVideo(List<DownLoadVideo> list);

    void delDownloadedCourse(List<DownLoadCourse> list);

    void delDownloadingVideo(List<DownloadInfoBean> list);

    //获取
    void initDB();

    List<DownLoadCourse> getDownloadedCourses(int videoType);

    List<DownLoadVideo> getAllDownloadedVideos(); //获取所有下载完成的视频

    List<DownLoadVideo> getDownloadedVideosByCourse(int videoType); //根据课程查询所有下载完成的视频
    List<DownLoadCourse> getDownloadedCourseByLG(int videoType); //获取所有下载完成的课程

    List<DownLoadVideo> getDownloadedVideosByIds(int videoId, int chapterId); //根据视频类型和课程获取所有下载完成的视频

    /**
     * Two classes share the name DownloadInfoBean, so the source type is written fully qualified.
     * The list form converts a whole list to the entity type.
     */
    List<DownloadInfoBean> toDownloadInfoList(List<com.evdanix.video.bean.DownloadInfoBean> list);//转换数据类

    DownloadInfoBean toDownloadInfo(com.evdanix.video.bean.DownloadInfoBean downloadInfoBean);

    DownloadInfoBean getDownloadInfoByPosition(int postion); //根据下标位置获取正在下载的视频

    /**
     * The plain count and the videoType count are separate overloads, mirrored by the start and
     * stop methods below.
     */
    int getDownloadingInfoCount();//获取正在下载的视频总数量

    int getDownloadingInfoCount(int videoType);//获取正在下载的视频总数量

    List<DownloadInfoBean> getDownloadingVideoList(int videoType); //获取所有正在下载的视频类

    SDcardsize getSDcardSize(); //获取扩展文件系统的大小以及其中已经下载视频的大小(在本应用中)


    //设置
    int isDownloadInfoExist(DownloadInfoBean d);//判断某条记录是否存在

    void setVideoDownloadFinishCallback(DownloadFinishCallback callback); //下载完成回调

    void setVideoDownloadingDelCallback(DownloadDeleteListener listener); //删除下载中状态回调

    void startAllDownloadingVideo(DownloadControlListener listener);//全部开始下载

    void startAllDownloadingVideo(DownloadControlListener listener, int videoType);//开始当前视频类型下所有的下载

    void stopAllDownloadingVideo();//全部暂停下载

    void stopAllDownloadingVideo(int videoType);//暂停当前视频类型下所有的下载

    void stopOrStartDownloadInfoVideo(DownloadInfoBean d, DownloadControlListener listener, int i);

    //添加
    void addVideoDownloadList(int videoId, int chapterId, int eChapterId, String categoryId, String skuId, DownloadAddListener listener);

    void addVideoDownloadList(int videoId, int chapterId, int eChapterId, String categoryId, String skuId, String videoTitle, String chapterName, DownloadAddListener listener);
    /**
     * Same as the previous overload plus a line argument.
     */
    void addVideoDownloadList(int videoId, int chapterId, int eChapterId, String categoryId, String skuId, String videoTitle, String chapterName, int line, DownloadAddListener listener);

    /**
     * The leading boolean is named isOnlineVideo here but isRetry in the next two overloads.
     */
    void addVideoDownloadList(boolean isOnlineVideo, int videoId, int chapterId, int eChapterId, String categoryId, String skuId, DownloadAddListener listener);

    void addVideoDownloadList(boolean isRetry, int videoId, int chapterId, int eChapterId, String categoryId, String skuId, String videoTitle, String chapterName, DownloadAddListener listener);

    /**
     * Same types as the overload above plus line, but the third int is named categoryId and the
     * fifth String categoryTitle, so callers must match arguments by position, not by name.
     */
    void addVideoDownloadList(boolean isRetry, int videoId,  int categoryId, int eChapterId, String categoryTitle, String skuId, String videoTitle, String chapterName,int line, DownloadAddListener listener);

}
