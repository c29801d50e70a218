/*
 * Applies the same IDuiaDownProxy operations through a GenseeDownController and DownloadInfoCache,
 * whose DownloadInfo records are keyed by file name and kept alongside
 * DuiaDownData.getDownTasks(). init fills the cache, and changeStatus writes a code into both the
 * cached record and the shared entity, stopping the downloader by URL on 300. clickAction works on
 * the cached record when there is one and otherwise on the shared entity, with the same
 * mobile-data warnings and DownloadConfig flags as the other proxy. addDown records the entity in
 * the cache and then opens it by URL; delete stops it in the downloader by URL and drops it from
 * the cache by file name.
 */
package com.evdanix.duiadown.model;

import android.content.Context;
import android.content.DialogInterface;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.SPManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import app.util2.NetworkUtils2;
import com.tencent.mars.xlog.Log;

import app.download3.DownloadInfoCache;
import app.download3.GenseeDownController;

import download2.DownloadConfig;
import download2.DownloadHelper;

public class GenseeDownProxy implements IDuiaDownProxy {
    private Context context;
    /**
     * Created once in the constructor; stop and delete go through its getDownLoader(), and addDown
     * goes through openVod.
     */
    private GenseeDownController mGenseeDown;



    public GenseeDownProxy(Context ctx)
    {
        context = ctx;
        mGenseeDown=new GenseeDownController(ctx);
    }

    @Override public void init() {
        // Must run before lookups in DownloadInfoCache.getAll() can find saved tasks.
        DownloadInfoCache.loadFromTasks();
    }

    @Override public void changeStatus(DownTaskEntity taskEntity, int status) {
        if (taskEntity == null) {
            return;
        }
        if (!DownloadHelper.isKnownStatusCode(status)) {//状态码异常，需检查
            // Unlike the engine-based proxy, an unknown code throws before either map is touched,
            // so callers must pass a recognised code.
            throw new IllegalArgumentException("DOWN状态码异常--》" + status);
        }

        DownloadInfo downInfo = DownloadInfoCache.getAll().get(taskEntity.getFileName());
        DownTaskEntity downEntity = DuiaDownData.getDownTasks().get(taskEntity.getFileName());
        //downinfo状态修改和downloader 进程开启 关闭
        if (downInfo != null) {
            downInfo.setStatus(status);
            // Only 300 acts on the downloader; 200 and other codes just record the status and
            // start nothing here.
            if (status == 300) {
                // Stopping uses downInfo's own URL, since downEntity can be null even when
                // downInfo exists.
                mGenseeDown.getDownLoader().stop(downInfo.getDownloadUrl());
            }
        }

        if (downEntity != null) {
            downEntity.setStatus(status);
        }
    }

    @Override public void clickAction(Context ctx, DownTaskEntity taskEntity) {
        Log.e("GenseeDownProxy","--clickAction--DownTaskEntity:"+taskEntity);
        Log.i("DUIA_","--clickAction--DownTaskEntity:"+taskEntity);
        // Returns early on null, before the file-name lookups below.
        if (taskEntity == null) { return; }
        // When a cached record exists, only that record changes; the shared entity from the next
        // line is used only as the fallback.
        DownloadInfo downInfo = DownloadInfoCache.getAll().get(taskEntity.getFileName());
        DownTaskEntity downEntity = DuiaDownData.getDownTasks().get(taskEntity.getFileName());
        if (downInfo != null) {



            switch (downInfo.getStatus()) {
                case 100:
                case 500:
                    downInfo.setStatus(300);
                    break;
                case 200:
                    // Stopping by the record's URL comes before relabelling, so the downloader
                    // halts before the status reads 300.
                    mGenseeDown.getDownLoader().stop(downInfo.getDownloadUrl());
                    downInfo.setStatus(300);
                    break;
                case 300:

                    // The same three-way check on lastProgress and lastStatus as the other proxy:
                    // toast and restart, ask to continue, or ask to turn mobile caching on.
                    if (NetworkUtils2.isMobileConnected(AppContextHolder.getAppContext())) {

                        if (DownloadConfig.lastProgress == 1) {
                            if (DownloadConfig.lastStatus == 1) {
                                ToastHelper.showToast("2G/3G/4G网络下缓存可能产生超额流量费");
                                downInfo.setStatus(100);

                            } else {
                                new android.app.AlertDialog.Builder(ctx).setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancel sets lastStatus to 2, so the continue
                                                // dialog returns on the next click and the record
                                                // stays at 300.
                                                DownloadConfig.lastStatus = 2;
                                            }
                                        }).setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DownloadConfig.lastStatus = 1;
                                        downInfo.setStatus(100);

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
                                    downInfo.setStatus(100);

                                    // Turning mobile caching on also saves NET_ALLOW through
                                    // SPManager, besides setting both static flags to 1.
                                    SPManager.getInstance().putBooleanData(ctx, "NET_ALLOW", true);

                                }
                            }).create().show();
                        }
                    } else {
                        // Off mobile data, any connection moves the record to 100, not only Wi-Fi;
                        // with none, a toast is shown and it stays 300.
                        if (NetworkUtils2.isConnected()) {
                            downInfo.setStatus(100);

                        } else {
                            ToastHelper.showToast("暂无网络连接！");
                        }
                    }
                    break;
                // Codes 12 and 13 are left alone on this path.
                case 13:
                case 12:
                    break;
            }
            Log.e("GenseeDownProxy","--clickAction--DownloadInfo end:"+downInfo);
        }else if (downEntity != null) {

            // Fallback when the cache has no record: statuses change on the shared entity only,
            // and 200 gets no stop call because no URL record is at hand.
            switch (downEntity.getStatus()) {
                case 100:
                case 500:
                    downEntity.setStatus(300);

                    break;
                case 200:
                    downEntity.setStatus(300);

                    break;
                case 300:

                    if (NetworkUtils2.isMobileConnected(AppContextHolder.getAppContext())) {
                        if (DownloadConfig.lastProgress == 1) {
                            if (DownloadConfig.lastStatus == 1) {
                                ToastHelper.showToast("2G/3G/4G网络下缓存可能产生超额流量费");
                                downEntity.setStatus(100);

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
                                        // Set in the callback, so the entity reads 300 until the
                                        // user confirms.
                                        downEntity.setStatus(100);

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
                                    downEntity.setStatus(100);

                                    SPManager.getInstance().putBooleanData(ctx, "NET_ALLOW", true);

                                }
                            }).create().show();
                        }
                    } else {
                        // As in the cached branch, any connection restarts at 100 and no
                        // connection shows a toast.
                        if (NetworkUtils2.isConnected()) {
                            downEntity.setStatus(100);

                        } else {
                            ToastHelper.showToast("暂无网络连接！");
                        }
                    }
                    break;
                case 13:
                case 12:
                    break;
            }
            Log.e("GenseeDownProxy","--clickAction--DownTaskEntity end:"+taskEntity);

        }

    }

    /**
     * Entities that are null or have no URL are skipped. The cache is updated with the entity's
     * status before openVod, so the record exists by file name when the download opens.
     */
    @Override public void addDown(DownTaskEntity info) {
        if (info != null && info.getDownUrl() != null) {

            DownloadInfoCache.updateStatus(info.getDownUrl(), info.getFileName(),info.getStatus());
            mGenseeDown.openVod(info.getDownUrl());
        }
    }

    @Override public void delete(DownTaskEntity taskEntity) {
        if (taskEntity == null) {
            return;
        }
        // The downloader is addressed by URL and the cache by file name; the DuiaDownData entry is
        // not removed here.
        mGenseeDown.getDownLoader().delete(taskEntity.getDownUrl());
        DownloadInfoCache.getAll().remove(taskEntity.getFileName());


    }


}
