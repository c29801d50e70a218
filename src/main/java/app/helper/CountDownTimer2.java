package app.helper;

import android.os.CountDownTimer;

/**
 * A countdown on the main thread: onTick every interval with the time left, onFinish at the end;
 * start() begins it and cancel() stops it (the platform's CountDownTimer).
 */
public abstract class CountDownTimer2 extends CountDownTimer {

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
