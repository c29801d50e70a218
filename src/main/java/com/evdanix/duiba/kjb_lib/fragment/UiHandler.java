package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the main thread, once a second while the recording plays: shows the seconds left.
 */
public class UiHandler extends Handler {
    private final LuYinFragment fragment;

    public UiHandler(LuYinFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.playing) return;
        if (fragment.lastSeconds > 0) fragment.lastSeconds--;
        fragment.timeText.setText(fragment.lastSeconds + "″");
    }
}
