/*
 * Moves one download to another video line. It asks the video service for a fresh download URL on
 * the chosen line. On success it swaps the URL and node into the DownloadInfoBean, deletes any
 * partial file fetched from a different node, drops the old download record and notifies the
 * listener. switchNode starts the flow, requestDownloadUrl makes the network call with one
 * fallback to the opposite line, and updateDownloadNode applies the result. The retried flag is
 * shared by every request on the singleton and is reset only by switchNode.
 */
package app.download2;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.VideoUrlBean;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import app.listener.DownloadControlListener;
import app.download4.DownloadManager;
import app.subscription.SubscriptionManager;
import app.util2.FileUtils;
import app.util2.SpUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import video.VideoHttp;

/**
 * 切换视频节点
 * 请求新的下载链接
 */
public class NodeSwitchDownloader {
    private Context context;
    private DownloadControlListener callback;
    /**
     * Set on the first failure or state 1 or -1, so each switchNode call falls back to the other
     * line at most once.
     */
    private boolean retried = false;
    private static NodeSwitchDownloader instance;

    private NodeSwitchDownloader(Context context, DownloadControlListener callback) {
        // Keeping the application context stops the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * The listener given on the latest call replaces the one given earlier.
     */
    public static NodeSwitchDownloader getInstance(Context context, DownloadControlListener callback) {
        if (instance == null) {
            instance = new NodeSwitchDownloader(context, callback);
        } else {
            instance.callback = callback;
        }
        return instance;
    }

    public void switchNode(final DownloadInfoBean bean, int currentNode) {
        SpUtils.putBoolean(context, "isShowFeedBack", true);
        retried = false;
        // The isSwitchNode flag alternates. From 0 it becomes 1 and the other line is requested (1
        // becomes 2, any other value becomes 1). From 1 it goes back to 0 and currentNode itself
        // is requested again.
        if (bean.isSwitchNode() == 0) {
            bean.setSwitchNode(1);
            Log.e("NewDownloadActivity", "downloadVideoNode:" + bean.getCurrentNode() + " datares:" + currentNode + " isSwitchNode:" + bean.isSwitchNode());
            requestDownloadUrl(bean, bean.getCourseId(), Integer.parseInt(bean.getVideoId()), (currentNode == 1 ? 2 : 1), 1);
        } else {
            bean.setSwitchNode(0);
            Log.e("NewDownloadActivity", "downloadVideoNode:" + bean.getCurrentNode() + " datares:" + currentNode + " isSwitchNode:" + bean.isSwitchNode());
            requestDownloadUrl(bean, bean.getCourseId(), Integer.parseInt(bean.getVideoId()), currentNode, 1);
        }
    }

    private void requestDownloadUrl(final DownloadInfoBean bean, final int courseId, final int videoId, final int line, final int videoType) {
        Observable<BaseModle<List<VideoUrlBean>>> m = VideoHttp.getVideoService(context).getVideoUrl(courseId, videoId, line, videoType, 2);
        Observer observer = new Observer<BaseModle<List<VideoUrlBean>>>() {
            @Override
            public void onNext(BaseModle<List<VideoUrlBean>> modle) {
                int state = modle.getState();
                switch (state) {
                    case 0:
                        if (modle.getResInfo() != null && modle.getResInfo().size() > 0) {
                            String downurl;
                            // The second entry is used when it exists and has a non-empty URL,
                            // otherwise the first. For example, two entries with the second URL
                            // empty yield the first URL. State 0 with an empty list does nothing,
                            // and the listener is not called.
                            if (modle.getResInfo().size() >= 2 && !TextUtils.isEmpty(modle.getResInfo().get(1).getVideoUrl())) {
                                downurl = modle.getResInfo().get(1).getVideoUrl();
                            } else {
                                downurl = modle.getResInfo().get(0).getVideoUrl();
                            }
                            updateDownloadNode(downurl, bean, line);
                        }
                        break;
                    case 1:
                    case -1:
                        //线路有误，换线重来
                        if (!retried) {
                            retried = true;
                            int backvideoline = line == 1 ? 2 : 1;
                            requestDownloadUrl(bean, courseId, videoId, backvideoline, videoType);
                        }
                        break;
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
                    int backvideoline = line == 1 ? 2 : 1;
                    requestDownloadUrl(bean, courseId, videoId, backvideoline, videoType);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
                // The disposable goes to SubscriptionManager under one fixed key shared by every
                // request from this class.
                SubscriptionManager.getInstance().addSubscription("newdownloadVideoUrl", disposable);
            }
        };
        // The request runs on the io scheduler, and onNext and onError run on the main thread, so
        // the retried flag and the listener are touched there.
        m.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void updateDownloadNode(String downurl, DownloadInfoBean bean, int node) {
        // A partial file only fits the node it came from. When the node changes, a non-empty file
        // at the save path is removed before the new URL is stored.
        if (bean.getCurrentNode() != node) {
            File file = new File(bean.getFileSavePath());
            long fileSize = 0;
            if (file.isFile() && file.exists()) {
                fileSize = file.length();
            }
            if (fileSize > 0) {
                FileUtils.deleteFile(bean.getFileSavePath());
            }
        }
        bean.setDownloadUrl(downurl);
        bean.setCurrentNode(node);
        //上传视频下载信息
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("videoId", String.valueOf(bean.getVideoId()));//视频id
        eventMap.put("skuId", String.valueOf(bean.getSkuId()));
        // The event's res label depends only on whether the new node is 1.
        eventMap.put("res", bean.getCurrentNode() == 1 ? "cc" : "letv");
        MobclickAgent.onEvent(context, "video_down_node", eventMap);
        // A failure to drop the old record is only logged, so the listener is still told the node
        // switched.
        try {
            DownloadManager.getInstance().deleteDownloadRecord(bean);
        } catch (Exception e) {
            Log.e("NewDownloadActivity", " getLeDownloadUrl:" + e.toString());
        }
        if (callback != null) {
            callback.onNodeSwitched();
        }

    }

}
