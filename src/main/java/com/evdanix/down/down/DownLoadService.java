/*
 * Background service that owns two download managers held in static fields. One handles recorded
 * live-class downloads, the other ordinary video downloads, and both are paused or resumed as
 * connectivity and preferences change. The static getters send a start-service intent when this
 * class is not listed as running, then create their manager lazily, so callers get a manager even
 * before onCreate runs. On each connectivity broadcast the network receiver reads the
 * "cet-setting" preferences. On Wi-Fi with auto-download it resumes both managers; on other
 * networks it resumes only when NET_ALLOW is set; otherwise, and with no network, it stops both.
 * onDestroy releases, stops and backs up the managers and then starts BsService.
 */
package com.evdanix.down.down;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.evdanix.down.AppResources;
import com.evdanix.down.utils.FileUtils;
import com.evdanix.down.utils.NetworkUtil;
import com.evdanix.down.utils.ToastUtils;
import com.evdanix.down.service.BsService;
import com.evdanix.living_sdk.living.EventNetMsg;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DownLoadService extends Service {
    /**
     * Static so the static getters, both receivers and the instance methods share one manager of
     * each kind; null until a getter first runs.
     */
    static DownLivingManager DOWNLIVING_MANAGER;
    static DownVideoManager DOWNLOAD_MANAGER;
    /**
     * Returned from onBind; its getService hands bound clients this service instance.
     */
    private DuiaBinder binder = new DuiaBinder();
    ConnectivityManager connectivityManager;
    NetworkInfo info;
    SharedPreferences pref;
    Context ctx = this;

    /**
     * The intent is limited to this package with setPackage because Android 5.0 and later reject
     * implicit intents for starting services. The manager is built with the caller's context on
     * first use and reused afterwards.
     */
    public static DownVideoManager getDownloadManager(Context context) {
        if (!isServiceRunning(context)) {
            Log.e("DownloadService", "=========已运行");
            Intent intent = new Intent(
                    "downliving.service.action");
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
        if (DOWNLOAD_MANAGER == null) {
            DOWNLOAD_MANAGER = new DownVideoManager(context);
        }
        return DOWNLOAD_MANAGER;
    }

    /**
     * Runs when Wi-Fi is up and auto-download is on. The null checks rely on the getters assigning
     * the static fields, so their return values are not needed.
     */
    final void netWIFIAuto() {
        if (DOWNLIVING_MANAGER == null) {
            DownLoadService
                    .getDownlivingManager(getBaseContext());
        }
        if (DOWNLOAD_MANAGER == null) {
            DownLoadService.getDownloadManager(getBaseContext());
        }
        // Each manager with queued items shows the tip, so the toast appears twice when both have
        // work.
        if (DOWNLIVING_MANAGER.getDowningInfoListCount() > 0) {
            ToastUtils.show(getBaseContext(), ctx
                            .getResources()
                            .getString(
                                    AppResources.StringIds.net_auto_down_tip), 1);
        }
        if (DOWNLOAD_MANAGER.getDownloadingList().size() > 0) {
            ToastUtils.show(getBaseContext(), ctx
                            .getResources()
                            .getString(
                                    AppResources.StringIds.net_auto_down_tip), 1);
        }
        // A null getVodDownLoad means the live downloader is not set up yet, so initDownInfo
        // prepares each queued item and restarts the downloads instead.
        if (DOWNLIVING_MANAGER.getVodDownLoad() != null) {
            DOWNLIVING_MANAGER.startAllDown();
        } else {
            initDownInfo();
        }
        // 启动普通下载
        DOWNLOAD_MANAGER.startAllDown();

    }

    /**
     * Same flow as netWIFIAuto, but for mobile data when NET_ALLOW is true; it warns with
     * allow234_warn instead of the auto-download tip.
     */
    final void net234Allow() {
        if (DOWNLIVING_MANAGER == null) {
            DownLoadService
                    .getDownlivingManager(getBaseContext());
        }
        if (DOWNLOAD_MANAGER == null) {
            DownLoadService.getDownloadManager(getBaseContext());
        }
        if (DOWNLIVING_MANAGER.getDowningInfoListCount() > 0) {
            ToastUtils.show(getBaseContext(),
                    this.getString(AppResources.StringIds.allow234_warn),
                    1);
        }
        if (DOWNLOAD_MANAGER.getDownloadingList().size() > 0) {
            ToastUtils.show(getBaseContext(),
                    this.getString(AppResources.StringIds.allow234_warn),
                    1);
        }
        if (DOWNLIVING_MANAGER.getVodDownLoad() != null) {
            DOWNLIVING_MANAGER.startAllDown();
        } else {
            initDownInfo();
        }
        // 启动普通下载
        DOWNLOAD_MANAGER.startAllDown();

    }

    /**
     * Same start-then-lazy-create pattern as getDownloadManager; the live manager instance comes
     * from DownLivingManager.getInstanceManager.
     */
    public static DownLivingManager getDownlivingManager(Context context) {
        if (!isServiceRunning(context)) {
            Intent intent = new Intent(
                    "downliving.service.action");
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
        if (DOWNLIVING_MANAGER == null) {
            DOWNLIVING_MANAGER = DownLivingManager
                    .getInstanceManager(context);
        }
        return DOWNLIVING_MANAGER;
    }

    /**
     * 判断服务是否存在
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context) {
        // Compares every running service's class name with this class's name. It returns false on
        // a null or empty list, and true on the first match, such as
        // com.evdanix.down.down.DownLoadService.
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE as the limit means the list is not cut short before this service is
        // found.
        List<ActivityManager.RunningServiceInfo> service = manager.getRunningServices(Integer.MAX_VALUE);
        if (service == null || service.size() == 0) {
            return false;
        }
        for (int i = 0; i < service.size(); i++) {
            if (service.get(i).service.getClassName().equals(
                    DownLoadService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DuiaBinder extends Binder {
        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }

    /**
     * pref is assigned before the network receiver is registered because that receiver reads pref
     * on every broadcast. MODE_MULTI_PROCESS makes the settings file be reread, so values written
     * by other processes are seen.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DownLoadService.getDownloadManager(getBaseContext());
        pref = getSharedPreferences("cet-setting",
                Context.MODE_MULTI_PROCESS);
        registReceiver();
        registNetReceiver();
        eventBus = EventBus.getDefault();
    }

    private void registReceiver() {
        // 全局广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("gsvodinitres");
        filter.addAction("errorres");
        filter.addAction("errorconnected");
        filter.addAction("LIVE_PLAY_COMPLETE");
    }

    private void registNetReceiver() {
        IntentFilter filter = new IntentFilter();
        // 网络改变广播
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetReceiver, filter);
    }

    private void registSDCardReceiver() {
        // SYSTEM_HIGH_PRIORITY asks to hear media events ahead of lower-priority receivers.
        // addDataScheme("file") is needed because media broadcasts carry a file: URI, and a filter
        // without that scheme does not match them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addDataScheme("file");
        registerReceiver(sdCardReceiver, filter);
    }

    /**
     * Mounting recreates the app directories. Removal or unmounting pauses both managers, but only
     * when downloads are saved to the SD card. Scanner and shared events are ignored.
     * Intent.ACTION_MEDIA_BAD_REMOVAL's value differs from the literal
     * "android.intent.action.ACTION_MEDIA_BAD_REMOVAL", so that event reaches the final else
     * branch.
     */
    private final BroadcastReceiver sdCardReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                ToastUtils.show(context, "sd卡已经成功挂载",
                        0);
                new FileUtils().createDirectories(context);
            } else if (action.equals(Intent.ACTION_MEDIA_REMOVED)
                    || action.equals("android.intent.action.ACTION_MEDIA_UNMOUNTED")
                    || action.equals("android.intent.action.ACTION_MEDIA_BAD_REMOVAL")
                    || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {

                if (DOWNLIVING_MANAGER == null) {
                    DownLoadService
                            .getDownlivingManager(context);
                }

                if (DOWNLOAD_MANAGER == null) {
                    DownLoadService
                            .getDownloadManager(context);
                }

                // 有保存权限(只有在sd卡保存的情况下有文件操作)
                SharedPreferences pref = context.getSharedPreferences(
                        "cet-setting", Context.MODE_MULTI_PROCESS);
                // With saveInSDCard false no files live on the card, so this branch pauses nothing
                // and leaves sdCardMounted unchanged.
                boolean isSafe = pref.getBoolean("saveInSDCard", false);
                if (isSafe) {
                    // 暂停正在下载的课程列表
                    if ((DOWNLIVING_MANAGER.getDowningList() != null)
                            && (DOWNLIVING_MANAGER.getDowningList().size() != 0)) {
                        DOWNLIVING_MANAGER.stopAllDown();
                        // After stopping, relese frees the live manager's resources, since its
                        // files on the card are gone.
                        DOWNLIVING_MANAGER.relese();
                    }
                    // 暂停多宝的课程列表
                    if ((DOWNLOAD_MANAGER.getDownloadingList() != null)
                            && (DOWNLOAD_MANAGER.getDownloadingList().size() != 0)) {
                        DOWNLOAD_MANAGER.stopAllDownload();
                    }
                    ToastUtils.show(context, "sd卡未挂载",
                            0);
                    FileUtils.sdCardMounted = false;
                }
            } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)
                    || action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)
                    || action.equals(Intent.ACTION_MEDIA_SHARED)) {
            } else {
                if (DOWNLIVING_MANAGER == null) {
                    DownLoadService
                            .getDownlivingManager(context);
                }

                if (DOWNLOAD_MANAGER == null) {
                    DownLoadService
                            .getDownloadManager(context);
                }
                // 判断权限
                SharedPreferences pref = context.getSharedPreferences(
                        "cet-setting", Context.MODE_MULTI_PROCESS);
                boolean isSafe = pref.getBoolean("saveInSDCard", false);
                if (isSafe) {
                    // 暂停正在下载的课程列表
                    if ((DOWNLIVING_MANAGER.getDowningList() != null)
                            && (DOWNLIVING_MANAGER.getDowningList().size() != 0)) {
                        DOWNLIVING_MANAGER.stopAllDown();
                        DOWNLIVING_MANAGER.relese();
                    }

                    // 暂停多宝的课程列表
                    if ((DOWNLOAD_MANAGER.getDownloadingList() != null)
                            && (DOWNLOAD_MANAGER.getDownloadingList().size() != 0)) {
                        DOWNLOAD_MANAGER.stopAllDownload();
                    }
                    ToastUtils.show(context, "sd卡未挂载",
                            0);
                }
                // Unlike the removal branch, this clears sdCardMounted whether or not saveInSDCard
                // is set.
                FileUtils.sdCardMounted = false;
            }
        }
    };

    /**
     * Both managers are created first because every branch below calls them.
     */
    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {

            if (DOWNLIVING_MANAGER == null) {
                DownLoadService.getDownlivingManager(context);
            }

            if (DOWNLOAD_MANAGER == null) {
                DownLoadService.getDownloadManager(context);
            }

            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Auto-download defaults to on. NET_AUTO is read only once the user has chosen
                // settings (isselfsetting); until then it is written as true so the stored value
                // matches that default. Example: isselfsetting true and NET_AUTO false on Wi-Fi
                // stops both managers.
                boolean isSetting = true;
                LogUtils.e("网络状态已经改变");
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                info = connectivityManager.getActiveNetworkInfo();
                // 用户未自行设置时默认开启自动下载
                if (pref.getBoolean("isselfsetting", false)) {
                    isSetting = pref.getBoolean("NET_AUTO", false);
                } else {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("NET_AUTO", true);
                    // commit writes synchronously, so the value is stored before the decisions
                    // below.
                    editor.commit();
                }

                if (info != null && info.isAvailable()) {
                    LogUtils.e("当前网络名称：" + info.getTypeName());
                    // Any available network that NetworkUtil does not report as Wi-Fi is treated
                    // as mobile data and announced on the event bus as "234G".
                    if (NetworkUtil.isWifi()) {
                        //wifi网络
                        if (isSetting) {
                            netWIFIAuto();
                        } else {
                            DOWNLIVING_MANAGER.stopAllDown();
                            DOWNLOAD_MANAGER.stopAllDownload();
                        }
                    } else {
                        eventBus.post(new EventNetMsg("234G"));
                        if (isSetting) {
                            // On mobile data, downloads resume only when the user has allowed
                            // non-Wi-Fi downloading; otherwise a toast explains why and both
                            // managers stop.
                            boolean isAllow = pref.getBoolean(
                                    "NET_ALLOW", false);
                            if (isAllow) {
                                net234Allow();
                            } else {
                                ToastUtils.show(getBaseContext(),
                                        DownLoadService.this
                                                .getString(AppResources.StringIds.not_allow234g),
                                        1);
                                DOWNLIVING_MANAGER
                                        .stopAllDown();
                                DOWNLOAD_MANAGER.stopAllDownload();
                            }
                        } else {
                            DOWNLIVING_MANAGER.stopAllDown();
                            DOWNLOAD_MANAGER.stopAllDownload();
                        }
                    }
                } else {
                    // With no usable network, the connection-error text is posted on the event
                    // bus, then both managers are stopped. Exceptions are caught and dropped, so a
                    // failing stop cannot crash the receiver.
                    eventBus.post(new EventNetMsg(ctx.getResources().getString(AppResources.StringIds.net_connection_error)));
                    LogUtils.e("没有可用网络");
                    try {
                        if (DOWNLIVING_MANAGER == null) {
                            DownLoadService
                                    .getDownlivingManager(getBaseContext());
                        }
                        if (DOWNLOAD_MANAGER == null) {
                            DownLoadService
                                    .getDownloadManager(getBaseContext());
                        }
                        // 暂停回放课程下载Thread
                        if (DOWNLIVING_MANAGER.getDowningInfoListCount() > 0) {

                        }
                        DOWNLIVING_MANAGER.stopAllDown();
                        DOWNLOAD_MANAGER.stopAllDownload();
                    } catch (Exception e) {

                    }
                }
            }
        }
    };
    /**
     * Set in onCreate and used by the network receiver to post EventNetMsg notices.
     */
    EventBus eventBus;

    /**
     * Video downloads are stopped before backupDownloadInfoList so the saved list records them as
     * paused; a DbException from either call is logged, not thrown. BsService is started each time
     * this service is destroyed.
     */
    @Override
    public void onDestroy() {
        LogUtils.e("---------------------------onDestroy");
        if (DOWNLIVING_MANAGER != null) {
            DOWNLIVING_MANAGER.relese();
        }
        unregisterReceiver(mNetReceiver);
        super.onDestroy();
        Intent intent = new Intent(ctx, BsService.class);
        ctx.startService(intent);

        if (DOWNLOAD_MANAGER != null) {
            try {
                DOWNLOAD_MANAGER.stopAllDownload();
                DOWNLOAD_MANAGER.backupDownloadInfoList();
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        eventBus.unregister(this);
    }

    /**
     * Each queued item's vod id goes to initGSOPComp, then all downloads are stopped and started
     * again so they run with the prepared components. Nothing happens if the manager or its list
     * is null.
     */
    private void initDownInfo() {
        // 初始化下载课程
        if (DOWNLIVING_MANAGER != null) {
            List<DownLivingInfo> infoList = DOWNLIVING_MANAGER.getDowningList();
            if (infoList != null) {
                for (DownLivingInfo element : infoList) {
                    LogUtils.e("element.getVodId--->>" + element.getVodId());
                    DOWNLIVING_MANAGER.initGSOPComp(element.getVodId(), 2);
                }
                DOWNLIVING_MANAGER.stopAllDown();
                DOWNLIVING_MANAGER.startAllDown();
            }
        }
    }


}
