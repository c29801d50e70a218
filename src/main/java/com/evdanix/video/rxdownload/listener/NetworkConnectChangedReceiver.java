/*
 * Pauses or restarts every unfinished download in DownloadManager when connectivity changes, and
 * posts an ActionEventeinfo with event type 6 on the default EventBus after each pause or restart.
 * Only CONNECTIVITY_CHANGE broadcasts lead to any action. The firstEvent field keeps its value
 * across calls and makes the receiver skip the first connected-WiFi event and the first
 * not-connected-mobile event. Whether mobile data may download is read from the is_start_234cache
 * preference on every connected-mobile event.
 */
package com.evdanix.video.rxdownload.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.widget.Toast;

import app.util2.SpUtils;

import com.evdanix.video.utils.VideoUtils;
import com.evdanix.videotransfer.entity.ActionEventeinfo;

import app.download4.DownloadManager;

/*
* 网络切换监听<br>
* 1 当切换网络条件为 2/3/4G 且未允许移动网络下载时,全部暂停    <br>
* 2 当切换网络条件为 WIFI时,全部开启  <br>
* */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {


    /**
     * Starts true and is cleared by the first connected-WiFi event, the first not-connected-mobile
     * event, or any not-connected non-mobile event; while it is true, the first two of those do
     * nothing else. The connected-mobile branch neither reads nor clears it. Example: if the first
     * event is a connected WiFi one, it only clears the flag; after a switch to mobile and back,
     * the next connected WiFi event restarts tasks and shows the toast.
     */
    private boolean firstEvent = true;



    @Override
    public void onReceive(Context context, Intent intent) {
        // 确保下载管理器已创建
        DownloadManager.getInstance();


        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {

            intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);

        }


        if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {

            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                networkInfo.getState();
            }
        }

        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {

            // When the network-info extra is missing, everything below is skipped and firstEvent
            // stays as it was.
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (null != networkInfo) {

                // The network must be both connected and available; any other state, such as
                // CONNECTING or DISCONNECTED, goes to the else branch below, which also branches
                // on the network type.
                if( NetworkInfo.State.CONNECTED == networkInfo.getState()&& networkInfo.isAvailable() ){
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ) {
                        if (firstEvent){
                            firstEvent = false;
                        }else {
                            // Restarts the unfinished tasks fetched at this moment, then tells
                            // listeners and the user; this is reached only on the second or later
                            // such event.
                            DownloadManager.getInstance().updateInfoList(DownloadManager.getUnfinishedInfos());
                            ActionEventeinfo actionEventeinfo  = new ActionEventeinfo();
                            actionEventeinfo.setEventtype(6);
                            org.greenrobot.eventbus.EventBus.getDefault().post(actionEventeinfo);
                            Toast.makeText(context,"已经切换到WIFI网络,您的全部下载任务已开启",Toast.LENGTH_SHORT).show();

                        }
                    }else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                        // The default is false, so if the preference was never written, a mobile
                        // connection pauses all unfinished tasks.
                        boolean is234GCache = SpUtils.getBoolean(context, "is_start_234cache", false);
                        if (is234GCache){//允许2/3/4G下载

                            DownloadManager.getInstance().updateInfoList(DownloadManager.getUnfinishedInfos());
                            ActionEventeinfo actionEventeinfo  = new ActionEventeinfo();
                            actionEventeinfo.setEventtype(6);
                            org.greenrobot.eventbus.EventBus.getDefault().post(actionEventeinfo);

                        }else {//设置暂停
                            // Pausing posts the same event type 6 as restarting, so the event
                            // alone does not tell listeners which of the two happened.
                            DownloadManager.getInstance().stopInfoList(DownloadManager.getUnfinishedInfos());
                            ActionEventeinfo actionEventeinfo  = new ActionEventeinfo();
                            actionEventeinfo.setEventtype(6);
                            org.greenrobot.eventbus.EventBus.getDefault().post(actionEventeinfo);

                        }
                    }
                }else {
                    // This branch is reached when a mobile network is not connected or not
                    // available. After the first event it starts all tasks and shows the WiFi
                    // toast only if WiFi is connected.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ) {
                        if (firstEvent){
                            firstEvent = false;
                        }else if (VideoUtils.isWifiConnected(context)) {
                            DownloadManager.getInstance().updateInfoList(DownloadManager.getUnfinishedInfos());
                            ActionEventeinfo actionEventeinfo  = new ActionEventeinfo();
                            actionEventeinfo.setEventtype(6);
                            org.greenrobot.eventbus.EventBus.getDefault().post(actionEventeinfo);
                            Toast.makeText(context,"已经切换到WIFI网络,您的全部下载任务已开启",Toast.LENGTH_SHORT).show();

                        }
                    }else {
                        // Any other network type that drops, such as WiFi, clears firstEvent and
                        // pauses every unfinished task without a toast, even when mobile downloads
                        // are allowed; a following connected-mobile event may then restart them.
                        firstEvent = false;
                        DownloadManager.getInstance().stopInfoList(DownloadManager.getUnfinishedInfos());
                        ActionEventeinfo actionEventeinfo  = new ActionEventeinfo();
                        actionEventeinfo.setEventtype(6);
                        org.greenrobot.eventbus.EventBus.getDefault().post(actionEventeinfo);
                    }
                }

            }

        }

    }
}
