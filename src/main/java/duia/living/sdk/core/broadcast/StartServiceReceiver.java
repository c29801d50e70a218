/*
 * Tracks network changes from system broadcasts and reports them to one registered
 * NetWorkStatusCallback. onReceive only logs Wi-Fi on/off and Wi-Fi network-state broadcasts. On a
 * connectivity broadcast it records in netStatus whether the active network is Wi-Fi (1) or mobile
 * (2), and then hands over to checkNetworkStatus. checkNetworkStatus reads that field along with
 * the NetworkInfo state and calls the callback with WIFI, MOBILE or NONE. Because netStatus must
 * be written before checkNetworkStatus reads it, the two steps always run in that order within one
 * broadcast.
 */
package duia.living.sdk.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.evdanix.tool_core.helper.AppContextHolder;
import app.util2.NetworkUtils2;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.core.view.control.NetWorkStatusCallback;

public class StartServiceReceiver extends BroadcastReceiver {
    /**
     * The single listener, set through setCallBack. While it is null, every status change is only
     * logged.
     */
    NetWorkStatusCallback netWorkStatusCallback;
    /**
     * Kept across broadcasts: 0 before any connectivity broadcast, then 1 for Wi-Fi or 2 for
     * mobile. It is only written on the connectivity path.
     */
    int netStatus=0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
            // A missing extra reads as 0, which equals WIFI_STATE_DISABLING, so it would be logged
            // as "disabling".
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,0);
            if(wifiState == WifiManager.WIFI_STATE_DISABLED){
                Log.e("netstatus","wifi已关闭");
            }else if(wifiState == WifiManager.WIFI_STATE_ENABLED){
                Log.e("netstatus","wifi已开启");
            }else if(wifiState == WifiManager.WIFI_STATE_ENABLING){
                Log.e("netstatus","wifi开启中");
            }else if(wifiState == WifiManager.WIFI_STATE_DISABLING){
                Log.e("netstatus","wifi关闭中");
            }
        }

        // This branch and the one above only write logs; neither one changes netStatus or calls
        // the callback.
        if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())){
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if(info != null){
                Log.e("netstatus","wifi parcelableExtra不为空");
                if(info.getState() == NetworkInfo.State.CONNECTED){
                    Log.e("netstatus","wifi 已连接网络");
                    if(info.isAvailable()){
                        Log.e("netstatus","wifi 已连接网络，并且可用");
                    }else{
                        Log.e("netstatus","wifi 已连接网络，但不可用");
                    }
                }else{
                    Log.e("netstatus","wifi 未连接网络");
                }
            }else{
                Log.e("netstatus","wifi parcelableExtra为空");
            }
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A missing networkInfo is passed straight to checkNetworkStatus, which logs it.
            if (networkInfo == null) { checkNetworkStatus(networkInfo); return; }
            Log.e("netstatus","(onReceive:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> networkInfo.getType()="+networkInfo.getType());
            // Example: a broadcast whose NetworkInfo has TYPE_MOBILE sets netStatus to 2. If that
            // info is CONNECTED and available, checkNetworkStatus then reports MOBILE.
            if (networkInfo.getType()== ConnectivityManager.TYPE_WIFI) {
                Log.e("netstatus","总网络 连接的是wifi网络");
                netStatus=1;
            } else if (networkInfo.getType()==ConnectivityManager.TYPE_MOBILE) {
                Log.e("netstatus","总网络 连接的是移动网络");
                netStatus=2;
            } else {
                // For any other network type, such as ethernet or VPN, the type gives no answer,
                // so the current connection is checked through NetworkUtils2 instead, with Wi-Fi
                // checked first.
                if (NetworkUtils2.isWifiConnected()){
                    Log.e("netstatus","(onReceive:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->isWifiConnected ");
                    netStatus=1;
                }else if (NetworkUtils2.isMobileData(AppContextHolder.getContext())) {
                    Log.e("netstatus","(onReceive:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> isMobileData");
                    netStatus=2;
                }else{
                    Log.e("netstatus","(onReceive:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> null!!!!!");
                    // When neither check finds a connection, netStatus still becomes 1, so a
                    // usable network of an unknown kind is reported as WIFI.
                    netStatus=1;
                }
            }
            checkNetworkStatus(networkInfo);
        }else{
            // This else belongs to the connectivity check, so it also logs for the two Wi-Fi
            // actions handled above.
            Log.e("netstatus","(onReceive:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> ！！！！！！网络判断是未连接！！！！！！");
        }

    }

    /**
     * Maps a NetworkInfo state to a callback value. CONNECTED or CONNECTING with an available
     * network reports according to netStatus. The same states without availability report NONE.
     * DISCONNECTED or DISCONNECTING report NONE only when NetworkUtils2 sees no Wi-Fi and no
     * mobile data. Any other state reports WIFI.
     */
    private void checkNetworkStatus(NetworkInfo networkInfo) {
        if(networkInfo!=null){
            Log.e("netstatus","总网络 info非空");
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED
                    || networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                Log.e("netstatus","总网络 已连接网络");
                if (networkInfo.isAvailable()) {
                        Log.e("netstatus","总网络 已连接网络，并且可用");
                        // Every path checks for a null callback before calling it.
                        if(netWorkStatusCallback!=null){
                            Log.e("netstatus","("+"checkNetworkStatus:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> netWorkStatusCallback!=null  netStatus="+netStatus);
                            // Example: netStatus 1 calls the callback with WIFI, and 2 calls it
                            // with MOBILE. Any other value falls back to WIFI after a log line.
                            switch (netStatus) {
                                case 1:
                                    netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.WIFI);
                                    break;
                                case 2:
                                    netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.MOBILE);
                                    break;
                                default:
                                    Log.e("netstatus","("+"checkNetworkStatus:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->netstatus != 1||2 !!!");
                                    netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.WIFI);
                                    break;
                            }
                        }else{
                            Log.e("netstatus","("+"checkNetworkStatus:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> netWorkStatusCallback==null  !!!");
                        }
                } else {
                    Log.e("netstatus","总网络 已连接网络，但不可用");
                    if (netWorkStatusCallback != null) netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.NONE);
                }
            } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED
                    || networkInfo.getState() == NetworkInfo.State.DISCONNECTING) {

                // If NetworkUtils2 still finds Wi-Fi or mobile data, for instance because another
                // network took over, no callback is made and the listener keeps its last status.
                if (NetworkUtils2.isWifiConnected()||NetworkUtils2.isMobileData(AppContextHolder.getContext())) {

                } else {
                    if (netWorkStatusCallback != null) netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.NONE);
                    Log.e("netstatus","总网络 未连接网络");

                }
            } else {
                //当返回状态为挂起或未知时，默认按照可用处理
                    Log.e("netstatus","("+"checkNetworkStatus:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->!!!! networkInfo.getState()="+networkInfo.getState());
                // Reports WIFI whatever netStatus holds.
                if (netWorkStatusCallback != null) netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.WIFI);
            }
        }else{
            // A null NetworkInfo produces only this log line and no callback, so the listener's
            // last reported status stands.
            Log.e("netstatus","总网络 info为空");
        }
    }

    /**
     * Passing null stops notifications on every path.
     */
    public void setCallBack(NetWorkStatusCallback callBack) {
        // Replaces any earlier callback, since only one listener is held at a time.
        this.netWorkStatusCallback = callBack;
    }
}
