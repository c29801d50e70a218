package com.evdanix.duiba.kjb_lib.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hold to record: pressing the record button starts a recording, lifting (or a cancelled touch)
 * ends it.
 */
public class RecordTouchListener implements View.OnTouchListener {
    private final LuYinFragment fragment;

    public RecordTouchListener(LuYinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.startRecording();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.stopRecording();
                return true;
            default:
                return false;
        }
    }
}
