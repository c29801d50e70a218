/*
 * Shows short toasts through one lazily created shared instance. That instance keeps the Context
 * from the first call, and a flag lets callers turn off every later message.
 */
package com.lecloud.download.control;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public class DownloadToastUtil {

    private static DownloadToastUtil sInstance = null;

    private Context mContext;
    private boolean isShowMsg = true;

    private DownloadToastUtil(Context context) {
        mContext = context;
    }

    /**
     * Only the first call's context is kept, and later calls return the same instance even when
     * they pass another context. The method is synchronized so that two threads cannot each create
     * an instance.
     */
    public static synchronized DownloadToastUtil getInstances(Context context) {
        if (sInstance == null)
            sInstance = new DownloadToastUtil(context);
        return sInstance;
    }

    public void showToast(String msg) {
        // After allowShowMsg(false), each message is dropped silently until showing is allowed
        // again.
        if (isShowMsg) {
            Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                // A value from Toast.makeText is a Toast, so the toast is shown through
                // VdsAgent.showToast.
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * @param isShow 是否显示提示
     */
    public void allowShowMsg(boolean isShow) {
        isShowMsg = isShow;
    }

    /**
     * @return 是否显示提示
     */
    public boolean isShosMsg() {
        return isShowMsg;
    }

}
