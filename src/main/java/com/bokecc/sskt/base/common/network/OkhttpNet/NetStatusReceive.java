/*
 * Watches Wi-Fi and connectivity broadcasts, logs their state, and notifies observers once the
 * device has stayed without a connected network for 10 seconds. A CONNECTIVITY_ACTION without a
 * connected active network calls startTimeout, which posts TimeoutTask; a later connected
 * broadcast sets idle back and removes the task. The idle flag, shared by onReceive, startTimeout
 * and TimeoutTask, keeps at most one timeout pending.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Parcelable;

import logging.Logger2;

public class NetStatusReceive extends ObservableBroadcastReceiver {

    private static final String LOG_TAG = NetStatusReceive.class.getSimpleName();

    /**
     * The no-argument Handler binds to the looper of the thread that creates the receiver, so
     * TimeoutTask runs on that thread.
     */
    private Handler handler = new Handler();

    private TimeoutTask timeoutTask = new TimeoutTask();

    /**
     * True when no timeout is pending; only a connected broadcast sets it back to true, and the
     * task leaves it false after firing, so no new timeout starts until connectivity returns.
     */
    private boolean idle = true;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    Logger2.log(LOG_TAG, "WiFi不可用");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    Logger2.log(LOG_TAG, "WiFi可用");
                    break;
            }
        }

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    Logger2.log(LOG_TAG, "WiFi连接成功");
                } else {
                    Logger2.log(LOG_TAG, "WiFi连接失败");
                }
            }
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                boolean isConnected = networkInfo.isConnected();
                if (isConnected) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Logger2.log(LOG_TAG,"当前WiFi连接可用 ");
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                        Logger2.log(LOG_TAG,"当前移动网络连接可用 ");
                    }
                    // Setting idle and removing the task cancels a pending timeout: a loss at 0 s
                    // schedules a check at 10 s, and a reconnect at 5 s stops it before it fires.
                    idle = true;
                    handler.removeCallbacks(timeoutTask);
                } else {
                    startTimeout();
                    Logger2.log(LOG_TAG,"当前没有网络连接，请确保你已经打开网络 ");
                }
            } else {
                startTimeout();
                Logger2.log(LOG_TAG,"当前没有网络连接，请确保你已经打开网络 ");
            }

        }
    }

    /**
     * Returns early while a timeout is already pending, so repeated loss broadcasts neither extend
     * nor duplicate the 10 second wait.
     */
    public synchronized void startTimeout() {
        if (!idle) {
            return;
        }
        idle = false;
        handler.postDelayed(timeoutTask, 10 * 1000);
    }

    private class TimeoutTask implements Runnable {
        @Override
        public void run() {
            // Second guard in case connectivity returned after the task was already queued.
            if (idle)
                return;
            Logger2.log(LOG_TAG, "网络断开超时");
            notifyObservers();
        }
    }
}
