/*
 * Contract for an alert that can be shown indefinitely or for a given time, dismissed or
 * cancelled, with a listener whose callbacks mirror those three transitions.
 */
package com.evdanix.down.base;

import android.content.Context;

public interface IAlarm {
    /**
     * 关闭取消
     */
    void cancel();

    /**
     * 显示
     */
    void show();

    void show(long sec);

    /**
     * 消失
     */
    void dismiss();

    Context getContext();

    interface AlarmListener {
        void onShow(IAlarm alarm);

        void onCancel(IAlarm alarm);

        void onDismiss(IAlarm alarm);
    }

    void setAlarmListener(AlarmListener listener);
}
