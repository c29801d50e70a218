/*
 * Watches network type through NetworkWatcher and, on each change, pauses every download for no
 * network or mobile, or resumes all for WiFi when the NET_AUTO preference (default true) is on and
 * RxDownManager reports running tasks. After any change it posts an ActionEventeinfo with event
 * type 6 on EventBus. init must run before changes are seen, and destroy unregisters the observer
 * so init can register again.
 */
package com.evdanix.textdown.listener;

import android.content.Context;

import com.evdanix.duiadown.SPManager;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.download.courseware.RxDownManager;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.NetworkWatcher;

import org.greenrobot.eventbus.EventBus;

public class NetworkListener {
    boolean save_234g;
    boolean save_aoto;

    private void onNetChange(NetworkWatcher.NetType netType) {
        SPManager.getInstance().getBooleanData(AppContextHolder.getContext(), "NET_ALLOW", false);
        boolean save_auto = SPManager.getInstance().getBooleanData(AppContextHolder.getContext(), "NET_AUTO", true);
        switch (netType) {
            case NONE:
                TextDownLoadUtils.getInstance().clickPauseAll();
                break;
            case MOBILE:
                TextDownLoadUtils.getInstance().clickPauseAll();
                // Pausing happens regardless; the toast depends on getOnTaskNum, read after
                // clickPauseAll has already run.
                if(RxDownManager.getInstance().getOnTaskNum() > 0){
                    ToastUtils2.showCenterSequence("当前为非WiFi网络，已为您暂停缓存");
                }
                break;
            case WIFI:
                // Both conditions are needed; with NET_AUTO false nothing resumes and no toast
                // shows, but the event below is still posted.
                if (save_auto && RxDownManager.getInstance().getOnTaskNum() > 0) {
                    ToastUtils2.showCenterSequence("已切换到WiFi网络，自动为您下载离线任务");
                    TextDownLoadUtils.getInstance().clickStartAll();
                }
                break;
        }
        ActionEventeinfo eventeinfo = new ActionEventeinfo();
        eventeinfo.setEventtype(6);
        EventBus.getDefault().post(eventeinfo);
    }

    /**
     * Reads the same two preference keys and defaults as onNetChange into the fields.
     */
    private void refreshConfig(Context context) {
        save_234g = SPManager.getInstance().getBooleanData(context, "NET_ALLOW", false);
        save_aoto = SPManager.getInstance().getBooleanData(context, "NET_AUTO", true);
    }


    public void destroy() {
        if (networkObserver != null) {
            NetworkWatcher.getInstance().unregister(networkObserver);
            networkObserver = null;
        }
    }

    public void init() {
        // Guards against double registration; a second init without destroy does nothing.
        if (networkObserver != null) {
            return;
        }
        networkObserver = new NetworkWatcher.NetworkObserver() {
            @Override
            public void change(NetworkWatcher.NetType type) {
                onNetChange(type);
            }
        };
        NetworkWatcher.getInstance().register(networkObserver);


    }

    NetworkWatcher.NetworkObserver networkObserver;
}
