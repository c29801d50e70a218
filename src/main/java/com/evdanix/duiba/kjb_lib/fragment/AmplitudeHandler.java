package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the main thread: shows the input level of the running recording, and ends the recording
 * at the longest length.
 */
public class AmplitudeHandler extends Handler {
    private final LuYinFragment fragment;

    public AmplitudeHandler(LuYinFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.recordState != fragment.stateRecording) return;
        fragment.updateVolumeIcon();
        if (fragment.elapsedSeconds >= fragment.maxSeconds) {
            fragment.stopRecording();
        }
    }
}
