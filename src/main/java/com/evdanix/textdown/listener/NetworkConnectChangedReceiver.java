/*
 * Reacts to connectivity broadcasts by starting or pausing every download through the
 * TextDownLoadUtils singleton. A connected WiFi network resumes all tasks and shows a toast; a
 * connected mobile network pauses all tasks and opens TransparentActivity with ordertype 2; a
 * mobile network that is down resumes all tasks when the active network is WiFi. Each of these
 * paths posts an ActionEventeinfo with event type 6 on the default EventBus. The isfirstcome flag
 * makes the first qualifying WiFi or mobile-down broadcast a no-op for this instance.
 */
package com.evdanix.textdown.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.widget.Toast;

import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.ui.TransparentActivity;
import com.evdanix.textdown.utils.TextDownLoadUtils;

import org.greenrobot.eventbus.EventBus;

/**
 *  接收网络变化的广播
 *
 */
public class NetworkConnectChangedReceiver  extends BroadcastReceiver {
    /**
     * Per-instance flag, cleared on the first WiFi-connected or mobile-down broadcast without
     * doing anything else; the mobile-connected branch neither reads nor clears it.
     */
    private boolean isfirstcome=true;
    private TextDownLoadUtils downloadUtils;
    public NetworkConnectChangedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        downloadUtils = TextDownLoadUtils.getInstance();
        String action = intent.getAction();

        // 这个监听wifi的打开与关闭，与wifi的连接无关
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
        }
        // 这个监听wifi的连接状态即是否连上了一个有效无线路由，当上边广播的状态是WifiManager.WIFI_STATE_DISABLING，和WIFI_STATE_DISABLED的时候，根本不会接到这个广播。
        // 在上边广播接到广播是WifiManager.WIFI_STATE_ENABLED状态的同时也会接到这个广播，当然刚打开wifi肯定还没有连接到有效的无线
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (parcelableExtra != null) {
                NetworkInfo.State state = ((NetworkInfo) parcelableExtra).getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
            }
        }
        // 这个监听网络连接的设置，包括wifi和移动数据的打开和关闭。.
        // 最好用的还是这个监听。wifi如果打开，关闭，以及连接上可用的连接都会接到监听。
        // 这个广播的最大弊端是比上边两个广播的反应要慢，如果只是要监听wifi，我觉得还是用上边两个配合比较合适
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            //获取联网状态的NetworkInfo对象
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // The extra may be absent, so a null NetworkInfo makes the broadcast do nothing.
            if (info != null) {
                //如果当前的网络连接成功并且网络连接可用
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI  ) {
                        // Example: a receiver that first sees WiFi connect only clears
                        // isfirstcome; the next WiFi connect calls clickStartAll, posts the event
                        // and shows the toast.
                        if(!isfirstcome){
                            TextDownLoadUtils.getInstance().clickStartAll();
                            ActionEventeinfo eventeinfo = new ActionEventeinfo();
                            eventeinfo.setEventtype(6);
                            EventBus.getDefault().post(eventeinfo);
                            Toast.makeText(context,"已经切换到WIFI网络,您的全部下载任务已开启",Toast.LENGTH_SHORT).show();
                        }else{
                            isfirstcome=false;
                        }
                    }else if(info.getType() == ConnectivityManager.TYPE_MOBILE){
                        // Pauses even on the first broadcast, since this branch ignores
                        // isfirstcome.
                        TextDownLoadUtils.getInstance().clickPauseAll();
                        ActionEventeinfo eventeinfo = new ActionEventeinfo();
                        eventeinfo.setEventtype(6);
                        EventBus.getDefault().post(eventeinfo);
                        Intent intentDialog=new Intent(context, TransparentActivity.class);
                        intentDialog.putExtra("ordertype",2);
                        // Needed because the receiver's Context is not an Activity, and starting
                        // an activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
                        intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentDialog);
                    }
                } else {
                    // Reached for a mobile network that is not connected or not available; after
                    // the first time it resumes every task if WiFi is connected.
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Checks the active network separately, because this broadcast describes
                        // the mobile network, not WiFi; when WiFi is not active the else branch
                        // still clears isfirstcome.
                        if(!isfirstcome && isWifiConnected(context)){
                            TextDownLoadUtils.getInstance().clickStartAll();
                            ActionEventeinfo eventeinfo = new ActionEventeinfo();
                            eventeinfo.setEventtype(6);
                            EventBus.getDefault().post(eventeinfo);
                            Toast.makeText(context,"已经切换到WIFI网络,您的全部下载任务已开启",Toast.LENGTH_SHORT).show();
                        }else{
                            isfirstcome=false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a display label for mobile or WiFi types and an empty string for any other type.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }

    /**
     * A missing ConnectivityManager or no active network counts as not connected to WiFi.
     */
    private boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
