package duia.living.sdk.core.utils;

import android.os.CountDownTimer;

import duia.living.sdk.core.view.control.living.LivingGiftTimeCallBack;

/**
 * Countdown of one gift's cooldown: every tick tells the callback the seconds left for the gift
 * at that position, and 0 when the time is over.
 */
public class CodeTimer extends CountDownTimer {
    private final int pos;
    private final LivingGiftTimeCallBack callBack;

    public CodeTimer(long millisInFuture, long countDownInterval, int pos, LivingGiftTimeCallBack callBack) {
        super(millisInFuture, countDownInterval);
        this.pos = pos;
        this.callBack = callBack;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callBack != null) {
            callBack.TimerCallBack(pos, (int) Math.ceil(millisUntilFinished / 1000d));
        }
    }

    @Override
    public void onFinish() {
        if (callBack != null) {
            callBack.TimerCallBack(pos, 0);
        }
    }
}
