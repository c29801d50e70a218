/*
 * Broadcast receiver that turns a connectivity broadcast into one netStatus(wifi, mobile) call on
 * the registered callback. Nothing is reported until setCallback has supplied a callback. Below
 * API 21 it queries the wifi and mobile NetworkInfo directly; from API 21 it scans every network
 * and records the connected state of those named WIFI or MOBILE. Some failed lookups end the call
 * without any report.
 */
package duia.living.sdk.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import duia.living.sdk.core.view.control.NetWorkStatusCallback;

/**
 * BroadcastReceiver that reports wifi and mobile connection state changes.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    private static final String TAG = "message";
    NetWorkStatusCallback netWorkStatusCallback;

    public void setCallback(NetWorkStatusCallback netWorkStatusCallback){
        this.netWorkStatusCallback = netWorkStatusCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (netWorkStatusCallback != null){
            // Reports only when both the wifi and the mobile NetworkInfo exist; a device missing
            // either gets no call at all. The four branches pass exactly the two connected flags.
            if(Build.VERSION.SDK_INT < 21){//5.0一下
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                //检查网络连接，
                if (connectivityManager == null) {
                    return;
                } else {
                    NetworkInfo wiFiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (wiFiNetInfo!=null){
                        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (mobNetInfo!=null) {
                            if (wiFiNetInfo.isConnected()&&mobNetInfo.isConnected()){
                                netWorkStatusCallback.netStatus(true,true);
                            }else if (wiFiNetInfo.isConnected()&&!mobNetInfo.isConnected()){
                                netWorkStatusCallback.netStatus(true,false);
                            }else if (!wiFiNetInfo.isConnected()&&mobNetInfo.isConnected()){
                                netWorkStatusCallback.netStatus(false,true);
                            }else {
                                netWorkStatusCallback.netStatus(false,false);
                            }
                        }
                    }
                }
            }else {//5.0以上

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager!= null) {
                    Network[] networks = connectivityManager.getAllNetworks();
                    // An empty network array skips the scan and reports (false, false) directly.
                    if (networks.length > 0) {
                        boolean isWifi = false;
                        boolean isMobile = false;
                        // If two networks share a type, the later one wins: WIFI connected then
                        // WIFI disconnected leaves isWifi false. Types other than WIFI and MOBILE
                        // are logged and ignored.
                        for (Network network : networks) {
                            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                            // One network without info aborts the whole scan, so no status is sent
                            // for this broadcast.
                            if (networkInfo == null) {
                                return;
                            }
                            Log.e(TAG, networkInfo.getTypeName() + "  -  " + networkInfo.isConnected());
                            if (networkInfo.getTypeName().equals("WIFI")) {
                                isWifi = networkInfo.isConnected();
                            } else if (networkInfo.getTypeName().equals("MOBILE")) {
                                isMobile = networkInfo.isConnected();
                            }
                        }
                        // Equivalent to netStatus(isWifi, isMobile); for example a connected WIFI
                        // and a disconnected MOBILE give (true, false).
                        if (isWifi&&isMobile){
                            netWorkStatusCallback.netStatus(true,true);
                        }else if (isWifi&&!isMobile){
                            netWorkStatusCallback.netStatus(true,false);
                        }else if (!isWifi&&isMobile){
                            netWorkStatusCallback.netStatus(false,true);
                        }else if (!isWifi&&!isMobile){
                            netWorkStatusCallback.netStatus(false,false);
                        }

                    } else {
                        netWorkStatusCallback.netStatus(false, false);
                    }
                }
            }
        }
    }
}
