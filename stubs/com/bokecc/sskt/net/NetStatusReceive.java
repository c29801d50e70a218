// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): tells its observers each change of the network (Wi-Fi up, mobile up, none).
package com.bokecc.sskt.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetStatusReceive extends ObservableBroadcastReceiver {
    private final CopyOnWriteArrayList<Observer> statusObservers = new CopyOnWriteArrayList<>();

    public void registerNetStatusReceiver(Observer observer) {
        if (observer != null && !statusObservers.contains(observer)) {
            statusObservers.add(observer);
        }
    }

    public void unregisterNetStatusReceiver(Observer observer) {
        statusObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int type;
        if (info == null || !info.isConnected()) {
            type = NetUtil.NET_DISCONNECT;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = NetUtil.WIFI_CONNECTED;
        } else {
            type = NetUtil.NET_CONNECTED;
        }
        NetStatusData data = new NetStatusData(type);
        for (Observer observer : statusObservers) {
            observer.update(data);
        }
    }
}
