/*
 * Singleton that configures and drives the download subsystem: it copies the stored mobile-data
 * and auto-download preferences into DownloadConfig and VideoTransferHelper, polls task status,
 * pauses or starts every task when the network changes, and admits new tasks. Tasks live in the
 * map from DuiaDownData.getDownTasks(), keyed by file name; admission derives that name from the
 * URL and turns away a name already in the map. Types 10, 20 and 30 go to DuiaDownData.addDown,
 * while type 99 is handed to DownQueue. init sets the config flags and initialises DuiaDownData
 * and DuiaDownTools, so it should run before the other calls; destroy saves data, stops polling
 * and drops the instance.
 */
package com.evdanix.duiadown;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.FileUtils;
import app.util2.NetworkUtils2;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.tencent.mars.xlog.Log;

import download4.DownQueue;

import app.helper.StringUtils2;
import utils.SpHelper;

import download2.DownloadConfig;
import download2.DownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class DuiaDownManager {
    /**
     * Cleared by destroy, so the next getInstance call builds a new manager.
     */
    private static DuiaDownManager mInstance = null;
    /**
     * Handle to the pending one-second delay from loop; each reschedule overwrites it, so destroy
     * disposes only the most recent one.
     */
    private Disposable dowmDis;
    /**
     * Static, so it is shared by every instance; it lets loop run exactly one extra poll after the
     * task map first becomes empty.
     */
    private static volatile boolean isfinish;
    private DuiaDownManager(){}

    /**
     * Double-checked creation: the unlocked test skips the monitor once the instance exists, and
     * the locked test stops two racing threads from both constructing it.
     */
    public static DuiaDownManager getInstance() {
        if (mInstance == null) {
            synchronized (DuiaDownManager.class) {
                if (mInstance == null) {
                    mInstance = new DuiaDownManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The name comes from String.hashCode of the URL, which can be negative: a hash of -42 gives
     * "data-42.zip". URLs with equal hash codes get the same name, so they count as one task. A
     * null URL throws here.
     */
    public String getFileName(String downUrl){
        return "data" + String.valueOf(downUrl.hashCode()) + ".zip";
    }

    /**
     * @param mark    为空或为 loop 时轮循，否则倒计时检查下载状态
     */
    public void init(Context context, String... mark) {
        // Order matters here: the DownloadConfig flags are set from preferences before
        // DuiaDownData and DuiaDownTools are initialised.
        refreshConfig(context);
        DuiaDownData.init();
        DuiaDownTools.getTools().init(context);
        // Calling init(ctx) with no marks, or init(ctx, "loop"), starts the self-rescheduling
        // poll; any other first value runs the six-second countdown check.
        if(mark == null || mark.length == 0 || mark[0].equals("loop")){
            loop();
        }else{
            check();
        }
    }

    public void destroy(Context context){
        // Data is saved before the pending delay is disposed; disposing it stops the next onDelay,
        // so loop does not schedule itself again.
        DuiaDownData.saveData();
        if(dowmDis != null){
            dowmDis.dispose();
        }
        mInstance = null;
    }

    public boolean isOnTask(String fileName) {
        return DuiaDownData.getDownTasks().containsKey(fileName);
    }

    /**
     * Reads "NET_ALLOW" and falls back to the given value when nothing is stored; unlike the
     * setter, it does not touch DownloadConfig.
     */
    public boolean getAllow234GDown(Context context,boolean allow){
        return SPManager.getInstance().getBooleanData(context, "NET_ALLOW", allow);
    }

    public boolean getAllowDownAuto(Context context,boolean allow){
        return SPManager.getInstance().getBooleanData(context, "NET_AUTO", allow);
    }

    public void setAllow234GDown(Context context,boolean allow){
        // The flag is 1 for true and -1 for false, and onNetChange tests it against 1. It is
        // persisted and also sent to VideoTransferHelper, which keeps all three in step.
        DownloadConfig.allowMobileDown =  allow ? 1 : -1;
        SPManager.getInstance().putBooleanData(context, "NET_ALLOW", allow);
        VideoTransferHelper.getInstance().setAllow234GCache(allow);
    }

    public void setAllowDownAuto(Context context,boolean allow){
        DownloadConfig.autoDownOnWifi = allow ? 1 : -1;
        SPManager.getInstance().putBooleanData(context, "NET_AUTO", allow);
        VideoTransferHelper.getInstance().setAllowCacheAuto(allow);
    }

    /**
     * 是否显示可以设置 -流量下载的开关
     */
    public boolean isNeed234GDownTip(Context context){
        // Returns true until setNo234GDownTip stores 1 under "DOWN_WARN_K" in the "TEXT_DOWN"
        // preferences; after that, any nonzero value hides the tip.
        return   new SpHelper(context, "TEXT_DOWN").getInt("DOWN_WARN_K", 0) == 0;
    }

    /**
     * 设置显示可以设置 -流量下载的开关
     */
    public void setNo234GDownTip(Context context){
        new SpHelper(context, "TEXT_DOWN").putInt("DOWN_WARN_K",1);
    }

    /**
     * 刷新配置
     * @param context
     */
    public void refreshConfig(Context context) {
        // Defaults when nothing is stored: mobile downloading is off and auto-download is on, so a
        // fresh install gets allowMobileDown = -1 and autoDownOnWifi = 1.
        boolean isAllowMo =  SPManager.getInstance().getBooleanData(context, "NET_ALLOW", false);
        boolean isAllowAuto =  SPManager.getInstance().getBooleanData(context, "NET_AUTO", true);
        DownloadConfig.allowMobileDown = isAllowMo ? 1 : -1;
        DownloadConfig.autoDownOnWifi =  isAllowAuto ? 1 : -1;

        VideoTransferHelper.getInstance().setAllow234GCache(isAllowMo);
        VideoTransferHelper.getInstance().setAllowCacheAuto(isAllowAuto);

    }

    /**
     * 每一秒检查一次下载状态
     * 如果下载列表有任务继续循环，如果下载任务列表为空，再循环一次，
     * 再下一次无任务。停止循环
     */
    public void loop() {
        // Schedules one callback after one second, and each callback calls loop again, so polling
        // is a chain of single delays rather than a periodic timer.
        BindingClickHelper.bindDelayedAction(TimeUnit.SECONDS, 1L, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                // Keeps the newest disposable so that destroy can cancel the next scheduled poll.
                dowmDis = disposable;
            }
        }, new DelayListener() {
            @Override
            public void onDelay(Long aLong) {
                DuiaDownTools.getTools().cheackTaskDownStatus();
                // Trace: while tasks exist, the flag is reset and the poll repeats. On the first
                // empty poll the flag becomes true and one more poll is scheduled. On the second
                // empty poll nothing is scheduled, and in this class only another loop call, such
                // as the one in init, starts polling again.
                if (DuiaDownData.getDownTasks().values().size() > 0) {
                    isfinish = false;
                    loop();
                } else if (DuiaDownData.getDownTasks().values().size() == 0) {
                    if (!isfinish) {
                        isfinish = true;
                        loop();
                    }
                }
            }
        });
    }

    /**
     *  根据当前网络环境暂停或开始全部下载任务
     */
    public void onNetChange(NetworkWatcher.NetType status) {
        // With no network, every task is paused at once.
        if (NetworkWatcher.NetType.NONE == status) {
            pauseAll();
            Log.e("网络", "没有网络 - 全部暂停");
        } else if (NetworkUtils2.isMobileNetwork(AppContextHolder.getContext())) {
            if (DownloadConfig.allowMobileDown == 1) {
                if (DuiaDownTools.getTools().isNetworkConnected()) {
                    startAll();
                    Log.e("网络", "移动网络 - 能下载 - 111-网络连接上了-全部开始");
                } else {
                    pauseAll();
                    Log.e("网络", "移动网络 - 能下载 -- 222-网络没有连接上了-全部暂停");
                    ToastUtil2.showToast("当前网络异常");
                }
            } else {
                // When mobile downloading is not allowed, the pause is posted on the main looper
                // after netTipDelay. It is skipped if the device is no longer on mobile by then,
                // so a short switch through mobile does not pause tasks. The toast appears only
                // when downTaskCount is above zero.
                new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils2.isMobileNetwork(AppContextHolder.getContext())) {
                            return;
                        }
                        if(DownloadConfig.downTaskCount > 0) {
                            ToastUtil2.showToast("2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费！" + DownloadConfig.downTaskCount);
                        }
                        DuiaDownManager.this.pauseAll();
                        Log.e("网络", "移动网络 - 不让下载 -- 333 -全部暂停");
                    }
                }, DownloadConfig.netTipDelay);
            }
        } else if (NetworkWatcher.NetType.WIFI == status) {
            // Tasks start on WiFi only when auto-download is 1. The delayed toast below is posted
            // whatever that flag is, and it shows whenever downTaskCount is positive. Any other
            // status value leaves the tasks unchanged.
            if (DownloadConfig.autoDownOnWifi == 1) {
                startAll();
                Log.e("网络", "wifi - 开启了自动下载 -- 000-全部开启下载");
            }
            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(DownloadConfig.downTaskCount > 0) {
                        ToastUtil2.showToast("已切换到WiFi网络，自动为您下载离线任务");
                    }
                }
            }, DownloadConfig.netTipDelay);
        }
    }

    /**
     * A name that is not in the map looks up null, and the entity overload then ignores it.
     * changeStatus and delete look up their names the same way.
     */
    public void clickAction(Context context, String filename){
        clickAction(context, DuiaDownData.getDownTasks().get(filename));
    }

    public void clickAction(Context context, DownTaskEntity taskItem){
        if(taskItem != null){
          DuiaDownTools.getTools().clickAction(context,taskItem);
        }
    }

    public void changeStatus(String filename, int status){
        changeStatus(DuiaDownData.getDownTasks().get(filename), status);
    }

    public void changeStatus(DownTaskEntity taskItem, int status){
        if(taskItem != null){
           DuiaDownTools.getTools().changeStatus(taskItem, status);
        }
    }

    public void delete(String filename){
        delete(DuiaDownData.getDownTasks().get(filename));
    }

    public void delete(DownTaskEntity taskItem){
        if(taskItem != null){
            // The entity is removed from the in-memory map under its own file name, then from
            // storage, and only then passed to DuiaDownTools.
            DuiaDownData.getDownTasks().remove(taskItem.getFileName());
            DuiaDownData.remove2db(taskItem.getFileName());
            DuiaDownTools.getTools().delete(taskItem);
        }
    }

    //暂停所有任务
	public void pauseAll() {
        // Each call starts its own thread, so two quick calls can run at the same time over the
        // live values view of the map. Types 10, 20 and 30 are set to 300 unless their status is
        // 400, 12 or already 300. Type 99 skips only 400 and 12 and is collected, and
        // DownQueue.stopAll runs once if at least one type-99 task exists. Other types are not
        // touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Collection<DownTaskEntity> coll = DuiaDownData.getDownTasks().values();
                List<DownTaskEntity> videoList = new ArrayList<>();
                for (DownTaskEntity entity : coll) {
                    if( (entity.getDownType() == 10)||
                            (entity.getDownType() == 20 ) ||
                            (entity.getDownType() == 30)){
                        if(entity.getStatus() != 400 &&
                                entity.getStatus() != 12 &&
                                entity.getStatus() != 300){
                            DuiaDownTools.getTools().changeStatus(entity, 300);
                        }
                    }else if(entity.getDownType() == 99){
                        if (entity.getStatus() != 400 && entity.getStatus() != 12) {
                            DuiaDownTools.getTools().changeStatus(entity, 300);
                        }
                        videoList.add(entity);
                    }
                }
                if(!videoList.isEmpty())DownQueue.stopAll();
            }
        }).start();
	}
	
	public void startAll(){
        // Mirrors pauseAll, but writes 100. Types 10, 20 and 30 are skipped when their status is
        // 400, 12 or 200, so a task already at 100 is passed to changeStatus again. Type 99 skips
        // 400 and 12, and DownQueue.startAll runs once if any type-99 task is present.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Collection<DownTaskEntity> coll = DuiaDownData.getDownTasks().values();
                List<DownTaskEntity> videoList = new ArrayList<>();
                for (DownTaskEntity entity : coll) {
                    if( (entity.getDownType() == 10)||
                            (entity.getDownType() == 20 ) ||
                            (entity.getDownType() == 30)){
                        if(entity.getStatus() != 400 &&
                                entity.getStatus() != 12 &&
                                entity.getStatus() != 200){
                            DuiaDownTools.getTools().changeStatus( entity, 100);
                        }
                    }else if(entity.getDownType() == 99){
                        if (entity.getStatus() != 400 && entity.getStatus() != 12) {
                            DuiaDownTools.getTools().changeStatus(entity, 100);
                        }
                        videoList.add(entity);
                    }
                }

                if(!videoList.isEmpty())DownQueue.startAll();
            }
        }).start();
	}

    public void addCallback (String tag,DownCallback callback) {
        // Callbacks are kept in DuiaDownTools under the tag; removeCallback uses the same tag to
        // drop one.
        DuiaDownTools.getTools().addCallback(tag,callback);
    }

    public void removeCallback (String tag) {
        DuiaDownTools.getTools().removeCallback(tag);
    }

    /**
     * 倒计时6秒，每一秒检查一次下载状态
     **/
    private void check(){
        // CountDownTimer posts through a Handler, so this needs a thread with a Looper. The first
        // tick comes right after start and the rest about one second apart until six seconds have
        // passed; onFinish does nothing.
        new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                DuiaDownTools.getTools().cheackTaskDownStatus();
            }
            @Override
            public void onFinish() {
            }
        }.start();

    }

    /**
     * 通用文件下载
     * @param customType 这个下载器类型
     * @param url 下载地址
     * @param customJson 额外信息如果有用
     * @return  10:添加任务成功，20：已经在任务列表 40:缺少必要属性 0:不支持的类型
     */
    public int addTaskSimple(int customType,@NonNull String url, @Nullable String customJson){
        // A zero type or empty URL shows a toast and returns 40. A nonzero type other than 10, 20,
        // 30 or 99 falls through to return 0 with no toast.
        if(customType != 0 && !TextUtils.isEmpty(url)){
            DownTaskEntity taskItem = new DownTaskEntity();
            taskItem.setDownType(customType);
            taskItem.setDownUrl(url);
            if(!TextUtils.isEmpty(customJson)){
                taskItem.setCustomJson(customJson);
            }
            // When the new entity reports status 0, it is given 100, the same value startAll
            // writes.
            if(taskItem.getStatus() == 0 ){
                taskItem.setStatus(100);
            }
            if(taskItem.getDownType() == 10 ||taskItem.getDownType() == 20 ){
                String filename = getFileName(taskItem.getDownUrl());
                taskItem.setFileName(filename);
                if(taskItem.getDownType() == 10){
                    // Type 10 builds its path from the raw URL, not the derived name: a
                    // downloadDir of "/r/duialiving/" and URL "u" give "/r/duialiving/0/u". Type
                    // 20 uses downloadDir followed by "data<hash>.zip".
                    taskItem.setFilePath(DownloadConfig.downloadDir+"0"+ File.separator + taskItem.getDownUrl());
                }else if(taskItem.getDownType() == 20){
                    taskItem.setFilePath(DownloadConfig.downloadDir + taskItem.getFileName());
                }
                // The path is set before the duplicate test, so an entity that returns 20 has
                // still been changed.
                if(!isOnTask(filename)) {
                    DuiaDownData.addDown(taskItem);
                    Log.e("DuiaDownManager","add to down task"+taskItem);
                    return 10;
                }else{
                    Log.e("DuiaDownManager","is aready on down task");
                    return 20;
                }
            }else if(taskItem.getDownType() == 99){
                String fileName = getFileName(taskItem.getDownUrl());
                taskItem.setFileName(fileName);
                // Type 99 gets no file path here. Its duplicate test still checks DuiaDownData's
                // map, even though the task itself goes to DownQueue.addTask.
                if(!isOnTask(fileName)){
                    DownQueue.addTask(taskItem);
                    Log.e("DuiaDownManager","video add to down task"+ taskItem);
                    return 10;
                }else{
                    Log.e("DuiaDownManager","video is aready on down task");
                    return 20;
                }
            }else if(taskItem.getDownType() == 30){
                String downUrl = taskItem.getDownUrl();
                // Type 30 is named by DownloadHelper.getFileNameFromUrl instead of the hash, and
                // that same name is also the first argument to getFilePath.
                String filename = DownloadHelper.getFileNameFromUrl(downUrl);
                taskItem.setFileName(filename);
                String canconicalPath = DownloadHelper.getFilePath(DownloadHelper.getFileNameFromUrl(downUrl), taskItem.getDownType(), filename);
                taskItem.setFilePath(canconicalPath);
                if(!isOnTask(filename)){
                    DuiaDownData.addDown(taskItem);
                    Log.e("DuiaDownManager","add to down task"+taskItem);
                    return 10;
                }else{
                    Log.e("DuiaDownManager","is aready on down task");
                    return 20;
                }
            }
            return 0;
        }else{
            ToastUtil2.showToast("暂不支持下载！");
            Log.e("DuiaDownManager","addDown taskItem 缺少必要属性 ==》"+customType+"==="+url);
            return 40;
        }
    }
    /**
     * 普通下载doc pdf mp3
     *
     * @param taskItem 下载任务
     * @return 10:添加任务成功，20：已经在任务列表 30 :任务为null 40:缺少必要属性 0:不支持的类型
     */
	public int addTask(DownTaskEntity taskItem){
        // A null entity returns 30 before any field is read.
        if(taskItem == null){
            Log.e("DuiaDownManager","addDown taskItem==null");
            return 30;
        }
		// Stricter than addTaskSimple: type, status and courseId must be nonzero, and class ID,
		// class name, URL, chapter name and course name must be non-empty. A zero status is
		// rejected with 40, not filled in.
		if(taskItem.getDownType() == 0|| taskItem.getStatus() == 0 || taskItem.getCourseId() == 0
                || TextUtils.isEmpty(taskItem.getClassID()) || TextUtils.isEmpty(taskItem.getClassName()) ||
                TextUtils.isEmpty(taskItem.getDownUrl()) || TextUtils.isEmpty(taskItem.getChapterName())||
                TextUtils.isEmpty(taskItem.getCourseName())){
            ToastUtil2.showToast("暂不支持下载！");
            Log.e("DuiaDownManager","addDown taskItem 缺少必要属性 ==》"+taskItem.toString());
            return 40;
        }

		if(taskItem.getDownType() == 10 ||taskItem.getDownType() == 20 ){
            String filename = getFileName(taskItem.getDownUrl());
		    taskItem.setFileName(filename);
            if(taskItem.getDownType() == 10){
                taskItem.setFilePath(DownloadConfig.downloadDir+"0"+ File.separator + taskItem.getDownUrl());
            }else if(taskItem.getDownType() == 20){
                taskItem.setFilePath(DownloadConfig.downloadDir + taskItem.getFileName());
            }
			if(!isOnTask(filename)) {
				DuiaDownData.addDown(taskItem);
				Log.e("DuiaDownManager","add to down task"+taskItem);
				return 10;
			}else{
				Log.e("DuiaDownManager","is aready on down task");
				return 20;
			}
		}else if(taskItem.getDownType() == 99){
            String fileName = getFileName(taskItem.getDownUrl());
        taskItem.setFileName(fileName);
			if(!isOnTask(fileName)){
                DownQueue.addTask(taskItem);
                Log.e("DuiaDownManager","video add to down task"+ taskItem);
				return 10;
			}else{
                Log.e("DuiaDownManager","video is aready on down task");
				return 20;
			}
		}else if(taskItem.getDownType() == 30){
            String downUrl = taskItem.getDownUrl();
            String filename = DownloadHelper.getFileNameFromUrl(downUrl);
            taskItem.setFileName(filename);
            // Unlike the simple paths, the first argument to getFilePath here is the class ID
            // rather than the file name from the URL.
            String canconicalPath = DownloadHelper.getFilePath(taskItem.getClassID(), taskItem.getDownType(), filename);
            taskItem.setFilePath(canconicalPath);
            if(!isOnTask(filename)){
                DuiaDownData.addDown(taskItem);
                Log.e("DuiaDownManager","add to down task"+taskItem);
                return 10;
            }else{
                Log.e("DuiaDownManager","is aready on down task");
                return 20;
            }
        }
		return 0;
	}


    public int addTaskSimple(DownTaskEntity taskItem){
        if(taskItem == null){
            Log.e("DuiaDownManager","addDown taskItem==null");
            return 30;
        }
        // Only type and URL are required. The caller's own entity is changed: its status is filled
        // in, and its file name and path are set.
        if(taskItem.getDownType() == 0|| TextUtils.isEmpty(taskItem.getDownUrl())){
            ToastUtil2.showToast("暂不支持下载！");
            Log.e("DuiaDownManager","addDown taskItem 缺少必要属性 ==》"+taskItem.toString());
            return 40;
        }
        if(taskItem.getStatus() == 0 ){
            taskItem.setStatus(100);
        }
        if(taskItem.getDownType() == 10 ||taskItem.getDownType() == 20 ){
            String filename = getFileName(taskItem.getDownUrl());
            taskItem.setFileName(filename);
            if(taskItem.getDownType() == 10){
                taskItem.setFilePath(DownloadConfig.downloadDir+"0"+ File.separator + taskItem.getDownUrl());
            }else if(taskItem.getDownType() == 20){
                taskItem.setFilePath(DownloadConfig.downloadDir + taskItem.getFileName());
            }
            if(!isOnTask(filename)) {
                DuiaDownData.addDown(taskItem);
                Log.e("DuiaDownManager","add to down task"+taskItem);
                return 10;
            }else{
                Log.e("DuiaDownManager","is aready on down task");
                return 20;
            }
        }else if(taskItem.getDownType() == 99){
            String fileName = getFileName(taskItem.getDownUrl());
            taskItem.setFileName(fileName);
            if(!isOnTask(fileName)){
                DownQueue.addTask(taskItem);
                Log.e("DuiaDownManager","video add to down task"+ taskItem);
                return 10;
            }else{
                Log.e("DuiaDownManager","video is aready on down task");
                return 20;
            }
        }else if(taskItem.getDownType() == 30){
            String downUrl = taskItem.getDownUrl();
            String filename = DownloadHelper.getFileNameFromUrl(downUrl);
            taskItem.setFileName(filename);
            String canconicalPath = DownloadHelper.getFilePath(DownloadHelper.getFileNameFromUrl(downUrl), taskItem.getDownType(), filename);
            taskItem.setFilePath(canconicalPath);
            if(!isOnTask(filename)){
                DuiaDownData.addDown(taskItem);
                Log.e("DuiaDownManager","add to down task"+taskItem);
                return 10;
            }else{
                Log.e("DuiaDownManager","is aready on down task");
                return 20;
            }
        }
        return 0;
    }

    /**
     * 通用文件下载
     * @param customType 这个下载器类型
     * @param url 下载地址
     * @return  10 :添加任务成功，20：已经在任务列表 30 :任务为null 40:缺少必要属性 0:不支持的类型
     */
    public int addTask(int customType,long courseId, int classId,String skuName,String classtype,String classname,String clsImg,int clsArg1,String videoid,String roomId,String url, String episodeName, int episodeOrder,String productName,int productOrder,String videoLength, String videoPlayerType, String column1, String column2,String customJson,long chapterId){
        // classId becomes the sku ID as a string (7 gives "7"), and classtype becomes the class
        // ID. The status is fixed at 100, so addTask's status test passes, but courseId and the
        // name fields must still be set.
        DownTaskEntity taskEntity = new DownTaskEntity();
        taskEntity.setChapterId(chapterId);
        taskEntity.setDownType(customType);

        taskEntity.setSkuId(classId + "");
        taskEntity.setSkuName(skuName);

        taskEntity.setClassID(classtype);
        taskEntity.setClassName(classname);
        taskEntity.setClassImg(clsImg);
        taskEntity.setClassArg1(clsArg1);

        taskEntity.setCourseId(courseId);

        taskEntity.setVideoId(videoid);
        taskEntity.setRoomId(roomId);

        taskEntity.setDownUrl(url);
        taskEntity.setChapterName(episodeName);
        taskEntity.setChapterOrder(episodeOrder);

        taskEntity.setCourseName(productName);
        taskEntity.setCourseOrder(productOrder);
        taskEntity.setStatus(100);
        taskEntity.setVideo_videoLength(videoLength);


        taskEntity.setVideo_player_type(videoPlayerType);
        taskEntity.setColumn1(column1);

        // column2 is stored only for types 10 and 20; customJson is stored only when it is
        // non-empty.
        if ((customType == 20) || (customType == 10)) {
            taskEntity.setColumn2(column2);
        }

        if(StringUtils2.isNotEmpty(customJson)){
            taskEntity.setCustomJson(customJson);
        }
        // Returns addTask's code; it is never 30, because the entity here is never null.
        return addTask(taskEntity);
    }

    public void changeDownDir(){
        // "SDCARD_STORAGE" uses external storage when it is enabled and downloadStatus is 1
        // (storageType 3); otherwise it uses internal storage (storageType 2) when
        // internalRootPath is set. "PHONE_STORAGE" uses internal only, and any other value tries
        // internal first, then external. When no branch applies, downloadDir and storageType stay
        // as they were. Tasks that were already added keep the paths they got at admission.
        if(ShareCommonStore.getCachePath().equals("SDCARD_STORAGE")){
            if (FileUtils.useExternalStorage && FileUtils.downloadStatus == 1) {
                DownloadConfig.storageType = 3;
                DownloadConfig.downloadDir = FileUtils.externalRootPath + "duialiving" + File.separator;
            } else {
                if (!TextUtils.isEmpty(FileUtils.internalRootPath)) {
                    DownloadConfig.storageType = 2;
                    DownloadConfig.downloadDir = FileUtils.internalRootPath + "duialiving" + File.separator;
                }
            }
        }else if(ShareCommonStore.getCachePath().equals("PHONE_STORAGE")){
            if (!TextUtils.isEmpty(FileUtils.internalRootPath)) {
                DownloadConfig.storageType = 2;
                DownloadConfig.downloadDir = FileUtils.internalRootPath + "duialiving" + File.separator;
            }
        }else{
            if (!TextUtils.isEmpty(FileUtils.internalRootPath)) {
                DownloadConfig.storageType = 2;
                DownloadConfig.downloadDir = FileUtils.internalRootPath + "duialiving" + File.separator;
            } else {
                if (FileUtils.useExternalStorage && FileUtils.downloadStatus == 1) {
                    DownloadConfig.storageType = 3;
                    DownloadConfig.downloadDir = FileUtils.externalRootPath + "duialiving" + File.separator;
                }
            }
        }
    }

}
