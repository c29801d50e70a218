/*
 * Routes each DownTaskEntity to one of four download backends by its down type: 20 goes to
 * CCDownProxy, 10 to GenseeDownProxy, 30 to DownloadTaskProxy and 99 to DownQueue. The two proxy
 * fields are created lazily on first use. cheackTaskDownStatus runs resetDownState off the main
 * thread. That pass first syncs progress and status from the video helper and the download
 * managers into DuiaDownData's tasks. It then starts one task or pauses tasks according to the
 * network type, and stops every DownloadTaskManager task. Registered callbacks are notified once
 * the pass ends.
 */
package com.evdanix.duiadown;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.model.CCDownProxy;
import com.evdanix.duiadown.model.GenseeDownProxy;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import app.util2.NetworkUtils2;
import com.evdanix.videotransfer.VideoDownTransferHelper;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownloadInfoBean;
import com.tencent.mars.xlog.Log;

import download4.DownQueue;

import download.manager.DownloadTaskManager;
import download.task.DownloadTaskProxy;
import download2.DownloadConfig;
import download2.DownloadHelper;

import app.download3.DownloadInfoCache;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import schedulers.WorkerSchedulers;

import mainthread.MainThreadSchedulers;

import download.task.DownloadTask;

import app.helper.StringUtils2;

public class DuiaDownTools {

    /**
     * Stays null until init(Context) runs or a type-20 entity is first handled; each user checks
     * it for null and calls initCCDown before use.
     */
    private CCDownProxy mCCDownProxy;
    private GenseeDownProxy mGenseeDownProxy;

    /**
     * The field is volatile so the double-checked locking in getTools never lets another thread
     * see a reference to a partly constructed instance.
     */
    private static volatile DuiaDownTools mInstance;
    /**
     * Keyed by caller tag, so registering the same tag twice keeps only the latest callback. The
     * concurrent map lets callers add or remove entries while the main thread iterates the values.
     */
    private Map<String, DownCallback> callbackMap = new ConcurrentHashMap<>();

    private DuiaDownTools() {
    }

    /**
     * The first null check skips locking once the instance exists, and the second check inside the
     * lock stops two racing threads from each creating one.
     */
    public static DuiaDownTools getTools() {
        if (mInstance == null) {
            synchronized (DuiaDownTools.class) {
                if (mInstance == null) {
                    mInstance = new DuiaDownTools();
                }
            }
        }
        return mInstance;
    }

    /**
     * Uses the application context from AppContextHolder rather than a caller's context, and runs
     * DuiaDownData.checkData after init. init(Context) does not run checkData.
     */
    private void initCCDown() {
        mCCDownProxy = new CCDownProxy(AppContextHolder.getContext());
        mCCDownProxy.init();
        DuiaDownData.checkData();
    }

    private void initGensee() {
        mGenseeDownProxy = new GenseeDownProxy(AppContextHolder.getContext());
        mGenseeDownProxy.init();
        DuiaDownData.checkData();
    }

    /**
     * Only creates the CC proxy, and only if none exists yet; a second call with a different
     * context is ignored. The Gensee proxy is still created lazily.
     */
    public void init(Context context) {
        if (mCCDownProxy == null) {
            mCCDownProxy = new CCDownProxy(context);
            mCCDownProxy.init();
        }
    }

    /**
     * Initializes DownloadTaskProxy before touching videos. When DownloadConfig.downState is 1,
     * all downloading videos are started; for any other value they are stopped. The argument 1
     * matches what resetVideoData passes when it queries the same helper.
     */
    public void initData() {
        DownloadTaskProxy.getInstance().init();
        if (DownloadConfig.downState == 1) {
            VideoDownTransferHelper.getInstance().startAllDownloadingVideo(null,1);
        } else {
            VideoDownTransferHelper.getInstance().stopAllDownloadingVideo(1);
        }
    }

    /**
     * An entity whose down type is not one of 20, 10, 30 or 99 is silently ignored.
     */
    public void delete(DownTaskEntity entity) {
        if (entity.getDownType() == 20) {
            if (mCCDownProxy == null) {
                initCCDown();
            }
            mCCDownProxy.delete(entity);
        } else if (entity.getDownType() == 10) {
            if (mGenseeDownProxy == null) {
                initGensee();
            }
            mGenseeDownProxy.delete(entity);
        }else if(entity.getDownType() == 30){
            DownloadTaskProxy.getInstance().delete(entity);
        }else if (entity.getDownType() == 99){
            DownQueue.delete(entity);
        }
    }

    /**
     * Uses the same type-to-backend mapping as delete; for type 99 the action is a DownQueue
     * toggle. Other types do nothing.
     */
    public void clickAction(Context context, DownTaskEntity entity) {
        if (entity.getDownType() == 20) {
            if (mCCDownProxy == null) {
                initCCDown();
            }
            mCCDownProxy
                    .clickAction(context, entity);
        } else if (entity.getDownType() == 10) {
            if (mGenseeDownProxy == null) {
                initGensee();
            }
            mGenseeDownProxy
                    .clickAction(context, entity);
        }else if (entity.getDownType() == 30){
            DownloadTaskProxy.getInstance().clickAction(context, entity);
        }else if (entity.getDownType() == 99){
            DownQueue.toggle(context,entity);
        }
    }

    /**
     * 获取当前网络状态，true为网络连接成功，否则网络连接失败
     */
    public boolean isNetworkConnected() {
        Context mContext = AppContextHolder.getContext();
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null and the method returns false. Otherwise the result
        // is the network's isAvailable flag.
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 检查并重置下载状态
     */
    public void cheackTaskDownStatus() {
        // resetDownState() is evaluated on the IO scheduler when the subscription runs. Callbacks
        // run on the main thread after completion, and on error as well.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return resetDownState();
            }
        })
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(MainThreadSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // The value is ignored because resetDownState returns true on every path that does not
            // throw.
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                // The error path runs the same loop as onComplete, so registered listeners get one
                // callback either way.
                for (DownCallback downCallback : callbackMap.values()) {
                    if (downCallback != null) {
                        downCallback.callback();
                    }
                }
            }

            @Override
            public void onComplete() {
                for (DownCallback downCallback : callbackMap.values()) {
                    if (downCallback != null) {
                        downCallback.callback();
                    }
                }
            }
        });
    }

    /**
     * Order matters. resetVideoData refreshes type-99 entities first, then updateItemInfo
     * refreshes types 20 and 10, so the counts below use synced statuses. For example, two tasks
     * at status 200 and three at status 100 give downSucCount 2, waitCount 3 and a downTaskCount
     * of 5.
     */
    private boolean resetDownState() {
        resetVideoData();
        int waitCount = 0;
        int downSucCount = 0;
        for (DownTaskEntity entity : DuiaDownData.getDownTasks().values()) {
            updateItemInfo(entity);
            if (entity.getStatus() == 200) {
                downSucCount++;
            } else if (entity.getStatus() == 100) {
                waitCount++;
            } else if (entity.getStatus() == 500  || entity.getStatus() == 13) {
                Log.i("DuiaDownTools","失败---"+entity.toString());
            }
        }
        DownloadConfig.downTaskCount = waitCount + downSucCount;
        // On Wi-Fi, at most one task is started per call. With threadCount 3 and downSucCount 2,
        // the first status-100 entity in the map's iteration order is moved to 200; with
        // downSucCount 3, nothing starts.
        boolean isWifi = NetworkUtils2.isWifiConnected(AppContextHolder.getContext());
        if (isWifi) {
            if (downSucCount < DownloadConfig.threadCount) {
                for (DownTaskEntity downTaskEntity : DuiaDownData.getDownTasks().values()) {
                    if (downTaskEntity != null && downTaskEntity.getStatus() == 100) {
                        if (downTaskEntity.getDownType() == 20) {
                            // Status is set to 200 before the entity is handed to its backend, so
                            // addDown receives it already at 200.
                            downTaskEntity.setStatus(200);
                            if (mCCDownProxy == null) {
                                initCCDown();
                            }
                            mCCDownProxy.addDown(downTaskEntity);
                        } else if (downTaskEntity.getDownType() == 10) {
                            downTaskEntity.setStatus(200);
                            if (mGenseeDownProxy == null) {
                                initGensee();
                            }
                            mGenseeDownProxy.addDown(downTaskEntity);
                        } else if (downTaskEntity.getDownType() == 99) {
                            downTaskEntity.setStatus(200);
                            DownQueue.addTask(downTaskEntity);
                        } else if (downTaskEntity.getDownType() == 30) {
                            downTaskEntity.setStatus(200);
                            DownloadTaskProxy.getInstance().addDown(downTaskEntity);
                        }
                        // The break runs even when the down type matches none of the four
                        // branches, so such an entity ends the search unchanged and no task
                        // starts.
                        break;
                    }
                }
            }
        } else {
            boolean isMobile = NetworkUtils2.isMobileConnected(AppContextHolder.getContext());
            if (isMobile) {
                // On mobile data, the Wi-Fi start rule applies only when downMode is not 2 and
                // allowMobileDown is 1. Otherwise the else branch moves tasks to 300.
                if (DownloadConfig.downMode != 2 && DownloadConfig.allowMobileDown == 1) {
                    if (downSucCount < DownloadConfig.threadCount) {
                        for (DownTaskEntity downTaskEntity : DuiaDownData.getDownTasks().values()) {
                            if (downTaskEntity != null && downTaskEntity.getStatus() == 100) {
                                if (downTaskEntity.getDownType() == 20) {
                                    downTaskEntity.setStatus(200);
                                    if (mCCDownProxy == null) {
                                        initCCDown();
                                    }
                                    mCCDownProxy.addDown(downTaskEntity);
                                } else if (downTaskEntity.getDownType() == 10) {
                                    downTaskEntity.setStatus(200);
                                    if (mGenseeDownProxy == null) {
                                        initGensee();
                                    }
                                    mGenseeDownProxy.addDown(downTaskEntity);
                                } else if (downTaskEntity.getDownType() == 99) {
                                    downTaskEntity.setStatus(200);
                                    DownQueue.addTask(downTaskEntity);
                                } else if (downTaskEntity.getDownType() == 30) {
                                    downTaskEntity.setStatus(200);
                                    DownloadTaskProxy.getInstance().addDown(downTaskEntity);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    for (DownTaskEntity downTaskEntity : DuiaDownData.getDownTasks().values()) {
                        if (downTaskEntity == null) continue;
                        // Type-99 entities at 100 or 200 are paused through DownQueue. A type-99
                        // entity at any other status falls to the else branch and, not being at
                        // 100 or 200, stays as it is.
                        if (downTaskEntity.getDownType() == 99 && (downTaskEntity.getStatus() == 100 || downTaskEntity.getStatus() == 200)) {
                            //暂停并移出下载队列
                            downTaskEntity.setStatus(300);
                            DownQueue.pauseTask(downTaskEntity);
                        } else {
                            if (downTaskEntity.getStatus() == 100) {
                                downTaskEntity.setStatus(300);
                            } else if (downTaskEntity.getStatus() == 200) {
                                // Entities at 200 go through changeStatus so their backend is told
                                // first; then the local status is set. Entities at 100 only get
                                // the local change.
                                changeStatus(downTaskEntity, 300);
                                downTaskEntity.setStatus(300);
                            }
                        }
                    }
                }
            } else if (NetworkUtils2.isNoNetwork()) {
                // This repeats the mobile pause loop. If the device is on neither Wi-Fi nor mobile
                // and isNoNetwork is false, no entity changes status.
                for (DownTaskEntity downTaskEntity : DuiaDownData.getDownTasks().values()) {
                    if (downTaskEntity == null) continue;
                    if (downTaskEntity.getDownType() == 99 && (downTaskEntity.getStatus() == 100 || downTaskEntity.getStatus() == 200)) {
                        //暂停并移出下载队列
                        downTaskEntity.setStatus(300);
                        DownQueue.pauseTask(downTaskEntity);
                    } else {
                        if (downTaskEntity.getStatus() == 100) {
                            downTaskEntity.setStatus(300);
                        } else if (downTaskEntity.getStatus() == 200) {
                            changeStatus(downTaskEntity, 300);
                            downTaskEntity.setStatus(300);
                        }
                    }
                }
            }
        }
        //下载全停掉
        for (Map.Entry<String, DownloadTask> entry : DownloadTaskManager.getTasks().entrySet()) {
            // This runs after every network branch, including right after the Wi-Fi branch has
            // handed a task to a backend.
            entry.getValue().stop();
        }
        DownloadTaskManager.stopDownloading();
        return true;
    }

    /**
     * Matches only type-99 entities, by downUrl. Matching uses videoId for the downloading list
     * and the string form of duiaId for the cached list. The cached pass runs second, so an entity
     * present in both lists ends with the cached status code.
     */
    private void resetVideoData(){
        List<DownloadInfoBean> downItems = VideoDownTransferHelper.getInstance().getDownloadingVideoList(1);
        List<DownLoadVideo>  videolist = VideoDownTransferHelper.getInstance().getCacheVideo(1);

        List<DownTaskEntity> videoDownTaskEntities = new ArrayList<>();
        List<DownTaskEntity> updateVideoItems = new ArrayList<>();

        for(DownTaskEntity downTaskEntity : DuiaDownData.getDownTasks().values()){
            if(downTaskEntity.getDownType() == 99){
                videoDownTaskEntities.add(downTaskEntity);
            }
        }

        if (StringUtils2.isNotEmpty(downItems)) {
            boolean isNeedUpdate = false;

            for(DownloadInfoBean info : downItems){
                for(DownTaskEntity item : videoDownTaskEntities){
                    // The break stops at the first entity with that downUrl, so a duplicate
                    // downUrl leaves later entities untouched for this info.
                    if(info!=null && info.getVideoId().equals(item.getDownUrl())){
                        // Reset for each match so one entity's change does not mark the next
                        // matched entity as needing an update.
                        isNeedUpdate = false;
                        int newStatus = DownloadHelper.toStatusCode(info.getStateInte());
                        long newStart = info.getReadLength();
                        long newEnd = info.getCountLength();
                        if(item.getStart()!=newStart){
                            item.setStart(newStart);
                            isNeedUpdate = true;
                        }
                        if(item.getEnd()!=newEnd){
                            item.setEnd(newEnd);
                            isNeedUpdate = true;
                        }
                        if(item.getStatus()!=newStatus){
                            item.setStatus(newStatus);
                            isNeedUpdate = true;
                        }
                        if(isNeedUpdate){
                            updateVideoItems.add(item);
                        }
                        break;
                    }
                }
            }
        }

        if (StringUtils2.isNotEmpty(videolist)) {
            boolean isNeedUpdate = false;

            for(DownLoadVideo info : videolist){
                for(DownTaskEntity item : videoDownTaskEntities){
                    if(info!=null && String.valueOf(info.getDuiaId()).equals(item.getDownUrl())){
                        isNeedUpdate = false;
                        // Every cached video maps to toStatusCode(5), whatever its earlier state;
                        // only a differing status adds the entity to the update list.
                        int newStatus = DownloadHelper.toStatusCode(5);
                        if(item.getStatus()!=newStatus){
                            item.setStatus(newStatus);
                            isNeedUpdate = true;
                        }
                        if(isNeedUpdate){
                            updateVideoItems.add(item);
                        }

                        break;
                    }
                }
            }
        }

        // Changed entities are written back in one updateTask call, and nothing is written when no
        // field differed.
        if (StringUtils2.isNotEmpty(updateVideoItems)) {
            DuiaDownData.updateTask(updateVideoItems);
        }
    }

    //从下载器同步进度与状态
    private void updateItemInfo(DownTaskEntity downTask) {
        // Type 20 is looked up in DownloadTaskManager and type 10 in DownloadInfoCache, both by
        // file name. When found, start and end are always copied and status only when it differs.
        // Not found, or any other type, leaves the entity unchanged.
        if (downTask == null) return;
        if (downTask.getDownType() == 20) {
            DownloadTask ccTask = DownloadTaskManager.getTasks().get(downTask.getFileName());
            if (ccTask != null) {
                downTask.setStart(ccTask.getStart());
                downTask.setEnd(ccTask.getEnd());
                if (downTask.getStatus() != ccTask.getStatus()) {
                    downTask.setStatus(ccTask.getStatus());
                }
            }
        } else if (downTask.getDownType() == 10) {
            DownloadInfo downloadInfo = DownloadInfoCache.getAll().get(downTask.getFileName());
            if (downloadInfo != null) {
                downTask.setStart(downloadInfo.getStart());
                downTask.setEnd(downloadInfo.getEnd());
                if (downTask.getStatus() != downloadInfo.getStatus()) {
                    downTask.setStatus(downloadInfo.getStatus());
                }
            }
        }
    }

    /**
     * A null or empty tag is logged and not stored, so the callback will never be notified.
     */
    public void addCallback(String tag, DownCallback callback) {
        if (!TextUtils.isEmpty(tag)) {
            callbackMap.put(tag, callback);
        } else {
            Log.e("DuiaDownTools","callback中 tag 不能为null！！！");
        }
    }

    /**
     * Removing an unknown tag does nothing. A null or empty tag is only logged.
     */
    public void removeCallback(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            callbackMap.remove(tag);
        } else {
            Log.e("DuiaDownTools","callback中 tag 不能为null！！！");
        }
    }

    /**
     * Passes the new status to the entity's backend using the same type mapping as delete. Types
     * outside 20, 10, 30 and 99 are ignored.
     */
    public void changeStatus(DownTaskEntity downTaskEntity, int changeStatus) {
        if (downTaskEntity.getDownType() == 20) {
            if (mCCDownProxy == null) {
                initCCDown();
            }
            mCCDownProxy.changeStatus(downTaskEntity, changeStatus);
        } else if (downTaskEntity.getDownType() == 10) {
            if (mGenseeDownProxy == null) {
                initGensee();
            }
            mGenseeDownProxy.changeStatus(downTaskEntity, changeStatus);
        } else if (downTaskEntity.getDownType() == 30) {
            DownloadTaskProxy.getInstance().changeStatus(downTaskEntity, changeStatus);
        }  else if (downTaskEntity.getDownType() == 99) {
            DownQueue.changeStatus(downTaskEntity, changeStatus);
        }
    }

}
