package duia.living.sdk.core.utils;

import android.os.CountDownTimer;

/**
 * A countdown of the live room (hide a panel after some seconds, poll statistics every few
 * seconds): tells its listener at the end and, when set, its interval call at
 * every tick.
 */
public class TimeCount extends CountDownTimer {

    /** Told when the countdown ends. */
    public interface onTimeListener {
        void itsTimeToDo();
    }

    /** Told at every tick. */
    public interface intervalCall {
        void intervalTime();
    }

    private onTimeListener onTimeFinish;
    private intervalCall intervalCall;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnTimeFinish(onTimeListener listener) {
        this.onTimeFinish = listener;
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
            onTimeFinish.itsTimeToDo();
        }
    }
}
