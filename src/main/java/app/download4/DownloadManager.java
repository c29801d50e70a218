/*
 * Front end over DownloadDbHelper for local queries and DownloadEvents for actions such as start,
 * stop, save and delete. The constructor fills two static fields that the static methods read, so
 * getInstance must run before any static method. Before that, getInfosByType, getUnfinishedInfos
 * and getUnfinishedInfosByType return null, and the other static methods would dereference a null
 * field. Several single-bean instance methods ignore a null bean before forwarding it.
 */
package app.download4;

import android.content.Context;

import app.config.OnlineConfigManager;

import com.evdanix.video.bean.DownloadInfoBean;

import download3.DownloadEvents;

import java.util.List;

import app.listener.DownloadDeleteListener;

public class DownloadManager {
    /**
     * Static so that the static methods can use it; it is assigned, together with
     * downloadRepository, every time the constructor runs.
     */
    public static DownloadDbHelper downloadDbHelper;
    public static DownloadEvents downloadRepository;
    public DownloadDeleteListener listener;
    public DownloadManager() {
        downloadDbHelper = DownloadDbHelper.getInstance();
        downloadRepository = DownloadEvents.getInstance();
    }

    /**
     * Writes the record to the local database before handing it to DownloadEvents; a null bean
     * does nothing.
     */
    public static void saveAndRecord(DownloadInfoBean downloadInfoBean) {
        if(downloadInfoBean != null) {
            downloadDbHelper.saveDownloadInfo(downloadInfoBean);
            downloadRepository.recordDownload(downloadInfoBean);
        }
    }

    private static DownloadManager instance;

    public static DownloadManager getInstance() {
        if(instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Type 0 is widened: it returns finished rows of VideoType 0 and 2, while a request for type 2
     * returns only VideoType 2 rows, and any other value filters on that exact type.
     */
    public static List<DownloadInfoBean> getDownloadInfos(int videoType) {
        if(videoType == 0) {
            return downloadDbHelper.getFinishedVideos();
        } else {
            return downloadDbHelper.getFinishedVideosByType(videoType);
        }
    }

    public static List<DownloadInfoBean> getInfosByType(int videoType) {
        if(downloadDbHelper != null)
        return downloadDbHelper.getVideoDownloadsByType(videoType);
        else return null;
    }

    public static List<DownloadInfoBean> getUnfinishedInfos() {
        if(downloadDbHelper != null)
        return downloadDbHelper.getUnfinishedInfos();
        else return null;
    }

    /**
     * Applies the same widening of type 0 as getDownloadInfos, to rows whose StateInte is not 5.
     */
    public static List<DownloadInfoBean> getUnfinishedInfosByType(int videoType) {
        if(downloadDbHelper != null) {
            if(videoType == 0) {
                return downloadDbHelper.getUnfinishedVideos();
            }
            return downloadDbHelper.getUnfinishedInfosByType(videoType);
        }
        else return null;
    }

    public static DownloadInfoBean getFirstUnfinishedInfo() {
        return downloadDbHelper.getFirstUnfinishedInfo();
    }


    public static void deleteDownload(int videoId) {
        downloadRepository.deleteDownload(videoId);
    }

    /**
     * Progress persistence is left entirely to DownloadEvents; a null bean is ignored.
     */
    public void saveProgress(DownloadInfoBean downloadInfoBean) {
        if(downloadInfoBean != null) {
            downloadRepository.saveProgress(downloadInfoBean);
        }
    }

    public void dispatchState(DownloadInfoBean downloadInfoBean) {
        if(downloadInfoBean != null) {
            // A StateInte of 2 starts the download, and every other value is routed to
            // stopDownload.
            if(downloadInfoBean.getStateInte() == 2) {
                startDownload(downloadInfoBean);
            } else {
                stopDownload(downloadInfoBean);
            }
        }
    }


    public void saveInfoList(List<DownloadInfoBean> downloadInfoList) {
        // A null or empty list is dropped here, whereas deleteInfoList and updateInfoList forward
        // whatever they receive.
        if(downloadInfoList != null && downloadInfoList.size() > 0) {
            downloadRepository.saveInfoList(downloadInfoList);
        }
    }

    public void deleteInfoList(List<DownloadInfoBean> downloadInfoList) {
        downloadRepository.deleteInfoList(downloadInfoList);
    }


    public void stopDownload(DownloadInfoBean downloadInfoBean) {
        if(downloadInfoBean != null) {
            downloadRepository.stopDownload(downloadInfoBean);
        }
    }

    public void stopInfoList(List<DownloadInfoBean> downloadInfoList) {
        if(downloadInfoList != null) {
            downloadRepository.pauseAll(downloadInfoList);
        }
    }

    public void startDownload(DownloadInfoBean downloadInfoBean) {
        if(downloadInfoBean != null) {
            downloadRepository.startDownload(downloadInfoBean);
        }
    }

    public void updateInfoList(List<DownloadInfoBean> downloadInfoList) {
        downloadRepository.updateInfoList(downloadInfoList);
    }

    public int getVideoLineRoad(Context context) {
        String ranges = OnlineConfigManager.getInstance().getConfigValue(context, "videoLineRoad");
        // An empty value or exactly "1" gives 1; anything else, for example "3", gives 2.
        if (!ranges.isEmpty() && !ranges.equals("1")) {
            return 2;
        }
        return 1;
    }

    public int queryDownloadStatus(DownloadInfoBean downloadInfoBean) {
        // Returns -1, 1 or 2 as computed by DownloadDbHelper.checkDownloadStatus.
        return downloadDbHelper.checkDownloadStatus(downloadInfoBean);
    }

    public void deleteDownloadRecord(DownloadInfoBean downloadInfoBean) {
        if(downloadInfoBean != null) {
            downloadRepository.deleteDownloadRecord(downloadInfoBean);
        }
    }

    public void clearInfo(DownloadInfoBean downloadInfoBean) {
        downloadRepository.clearInfo(downloadInfoBean);
    }

    public void setListener(DownloadDeleteListener listener) {
        this.listener = listener;
    }
}
