package com.evdanix.living_sdk.living.util;

import android.os.CountDownTimer;

/**
 * A countdown of the live room (hide a panel after some seconds, poll statistics every few
 * seconds): tells its listener at the end, with the tag it was set with, and, when set, its
 * interval call at every tick.
 */
public class TimeCount extends CountDownTimer {

    /** Told when the countdown ends, with the tag given to setOnTimeFinish. */
    public interface onTimeListener {
        void itsTimeToDo(int tag);
    }

    /** Told at every tick. */
    public interface intervalCall {
        void intervalTime();
    }

    private onTimeListener onTimeFinish;
    private intervalCall intervalCall;
    private int tag;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnTimeFinish(onTimeListener listener, int tag) {
        this.onTimeFinish = listener;
        this.tag = tag;
    }

    public void setintervalCall(intervalCall call) {
        this.intervalCall = call;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (intervalCall != null) {
            intervalCall.intervalTime();
        }
    }

    @Override
    public void onFinish() {
        if (onTimeFinish != null) {
            onTimeFinish.itsTimeToDo(tag);
        }
    }
}
