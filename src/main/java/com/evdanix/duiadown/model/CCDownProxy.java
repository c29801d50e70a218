/*
 * Connects download-list entries (DownTaskEntity) to the DownloadTaskManager engine, keeping each
 * engine task's status in step with the matching entry in DuiaDownData.getDownTasks(); both maps
 * are keyed by file name. init loads saved tasks from disk and has to run before lookups can find
 * them. changeStatus and clickAction write the same status code into both the engine task and the
 * shared entity, and pause or resume the engine for codes 300 and 200. clickAction moves a task to
 * 300 from 100, 200 or 500, and moves a task at 300 back to 100 only after network checks; on
 * mobile data it first warns or asks, depending on the static DownloadConfig.lastProgress and
 * lastStatus flags. addDown and delete add or remove the engine task by file name.
 */
package com.evdanix.duiadown.model;

import android.content.Context;
import android.content.DialogInterface;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.SPManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import app.util2.NetworkUtils2;
import com.tencent.mars.xlog.Log;

import download.manager.DownloadTaskManager;

import download.task.DownloadTask;

import download2.DownloadConfig;
import download2.DownloadHelper;

public class CCDownProxy implements IDuiaDownProxy {
    /**
     * Kept from the constructor; clickAction builds its dialogs from the Context passed to it, not
     * from this field.
     */
    private Context ctx;


    public CCDownProxy(Context ctx)
    {
        this.ctx = ctx;
    }

    @Override public void init() {
        // Fills DownloadTaskManager.getTasks(), which every other method here searches by file
        // name.
        DownloadTaskManager.loadTasksFromDisk();
    }

    /**
     * A null entity is ignored. An unrecognised code is only logged and is still written below, so
     * bad codes reach both maps.
     */
    @Override public void changeStatus(DownTaskEntity taskEntity, int status) {
        if (taskEntity == null) {
            return;
        }
        if (!DownloadHelper.isKnownStatusCode(status)) {//状态码异常，需检查
            Log.e("DUIA_", "DOWN状态码异常--》" + status);
        }


        // The two lookups are independent: a shared entity with no engine task still gets the new
        // status, and the reverse also holds.
        DownloadTask downTask = DownloadTaskManager.getTasks().get(taskEntity.getFileName());
        DownTaskEntity downEntity = DuiaDownData.getDownTasks().get(taskEntity.getFileName());
        //downinfo状态修改和downloader 进程开启 关闭
        if (downTask != null) {
            downTask.setStatus(status);
            // Only 300 (pause) and 200 (resume) act on the engine; any other code is just recorded
            // on the task.
            if (status == 300) {
                downTask.pause();
            } else if (status == 200) {
                downTask.resume();
            }
        }

        if (downEntity != null) {
            downEntity.setStatus(status);
        }
    }

    /**
     * Takes one of two paths: with an engine task, both the task and its DuiaDownData entry
     * change; without one, only the passed entity's status changes.
     */
    @Override public void clickAction(Context ctx, DownTaskEntity taskEntity) {
        Log.e("CCDownProxy","--clickAction--DownTaskEntity:"+taskEntity);
        Log.i("DUIA_","--clickAction--DownTaskEntity:"+taskEntity);
        // A null file name is mapped to an empty key rather than passed to the lookup.
        DownloadTask downTask = DownloadTaskManager.getTasks().get(taskEntity.getFileName() == null ? "" : taskEntity.getFileName().toString());
        if(downTask!=null){
            switch (downTask.getStatus()) {
                // 100 and 500 are only relabelled 300 with no pause call; case 200 below also
                // pauses the engine before recording 300.
                case 100:
                case 500:
                    DuiaDownData.getDownTasks().get(downTask.getFileName()).setStatus(300);
                    downTask.setStatus(300);
                    break;
                case 200:
                    downTask.pause();
                    downTask.setStatus(300);
                    DuiaDownData.getDownTasks().get(downTask.getFileName()).setStatus(300);
                    break;
                case 300:

                    // On mobile data there are three outcomes. lastProgress 1 with lastStatus 1
                    // restarts at once with a warning toast. lastProgress 1 with any other
                    // lastStatus asks whether to continue. Any other lastProgress asks to turn
                    // mobile caching on.
                    if (NetworkUtils2.isMobileConnected(AppContextHolder.getAppContext())) {

                        if (DownloadConfig.lastProgress == 1) {
                            if (DownloadConfig.lastStatus == 1) {
                                ToastHelper.showToast("2G/3G/4G网络下缓存可能产生超额流量费");
                                DuiaDownData.getDownTasks().get(downTask.getFileName()).setStatus(100);
                                downTask.setStatus(100);

                            } else {
                                new android.app.AlertDialog.Builder(ctx).setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancel sets lastStatus to 2, which still fails the
                                                // check above, so the next click asks again; the
                                                // task stays at 300.
                                                DownloadConfig.lastStatus = 2;
                                            }
                                        }).setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Statuses change only inside this callback, after
                                        // clickAction has already returned, so the task reads 300
                                        // until the user confirms.
                                        DownloadConfig.lastStatus = 1;
                                        DuiaDownData.getDownTasks().get(downTask.getFileName()).setStatus(100);
                                        downTask.setStatus(100);
                                    }
                                }).create().show();
                            }

                        } else {
                            new android.app.AlertDialog.Builder(ctx).setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Setting both flags to 1 makes later clicks on mobile take
                                    // the toast-only path without a dialog.
                                    DownloadConfig.lastStatus = 1;
                                    DownloadConfig.lastProgress = 1;
                                    DuiaDownData.getDownTasks().get(downTask.getFileName()).setStatus(100);
                                    downTask.setStatus(100);
                                    // The choice is also saved under NET_ALLOW through SPManager;
                                    // the two DownloadConfig flags are static fields set here.
                                    SPManager.getInstance().putBooleanData(ctx, "NET_ALLOW", true);
                                }
                            }).create().show();
                        }
                    } else {
                        // Off mobile data, Wi-Fi restarts the task at 100; with no connection only
                        // a toast is shown and the status stays 300.
                        if (NetworkUtils2.isWifiConnected(AppContextHolder.getAppContext())) {
                            DuiaDownData.getDownTasks().get(downTask.getFileName()).setStatus(100);
                            downTask.setStatus(100);
                        } else {
                            if (!NetworkUtils2.isConnected()) {
                                ToastHelper.showToast("暂无网络连接！");
                            }
                        }
                    }
                break;
                // Code 13 resumes the engine task after a toast but leaves its recorded status as
                // it is; code 12 only shows a toast.
                case 13: {
                    ToastHelper.showToast("解压失败，文件重新加入下载队列");
                    downTask.resume();
                }
                    break;
                case 12:
                    ToastHelper.showToast("开始播放");
                    break;
            }

        }else{
            // No engine task exists here, so nothing is paused or started; only the entity's
            // status field changes, and 200 is handled like 100 and 500.
            switch (taskEntity.getStatus()) {
                case 100:
                case 500:
                    taskEntity.setStatus(300);
                    break;
                case 200:
                    taskEntity.setStatus(300);

                    break;
                case 300:

                    NetworkWatcher.NetType nt = NetworkWatcher.getInstance().netType;
                    if (NetworkUtils2.isMobileConnected(AppContextHolder.getAppContext())) {
                        // Same flag checks as the engine-task branch, applied to the passed entity
                        // only.
                        if (DownloadConfig.lastProgress == 1) {
                            if (DownloadConfig.lastStatus == 1) {
                                ToastHelper.showToast("2G/3G/4G网络下缓存可能产生超额流量费");
                                taskEntity.setStatus(100);

                            } else {

                                new android.app.AlertDialog.Builder(ctx).setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DownloadConfig.lastStatus = 2;
                                            }
                                        }).setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DownloadConfig.lastStatus = 1;
                                        taskEntity.setStatus(100);

                                    }
                                }).create().show();
                            }

                        } else {

                            new android.app.AlertDialog.Builder(ctx).setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownloadConfig.lastStatus = 1;
                                    DownloadConfig.lastProgress = 1;
                                    taskEntity.setStatus(100);

                                    SPManager.getInstance().putBooleanData(ctx, "NET_ALLOW", true);

                                }
                            }).create().show();
                        }
                    } else {
                        // With Wi-Fi the entity moves to 100; otherwise the status stays 300.
                        if (NetworkUtils2.isWifiConnected(AppContextHolder.getAppContext())) {
                            taskEntity.setStatus(100);

                        } else {
                            if (NetworkUtils2.isConnected()) {
                                ToastHelper.showToast("暂无网络连接！");
                            }
                        }
                    }
                    break;
                case 13:
                case 12:
                    break;
            }
        }
    }



    /**
     * Entities that are null or have no download URL are skipped; the entity's current status is
     * passed on as the engine task's initial status.
     */
    @Override public void addDown(DownTaskEntity info) {
        if (info != null && info.getDownUrl() != null) {
            Log.e("CCDownProxy","addDown");
            DownloadTaskManager.addTask(info.getDownUrl(),info.getFileName(), info.getStatus());
        }
    }

    /**
     * Only the engine task is removed; the entry in DuiaDownData is not touched here.
     */
    @Override public void delete(DownTaskEntity taskEntity) {
        if (taskEntity == null) {
            return;
        }
        DownloadTaskManager.removeTask(taskEntity.getFileName());
    }
}
