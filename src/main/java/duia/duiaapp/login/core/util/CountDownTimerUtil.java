/*
 * Keeps one shared countdown whose remaining whole seconds other code polls through
 * getCurrentTime; starting again cancels the running timer first.
 */
package duia.duiaapp.login.core.util;

import android.os.CountDownTimer;

import com.evdanix.tool_core.helper.ShareCommonStore;

/**
 * 倒计时
 */
public class CountDownTimerUtil {
    private static CountDownTimer mTimer;
    private static int currentTime = 0;
    /**
     * 开始倒计时
     * @param seconds 秒数
     */
    public static void Start(int seconds){
        stopTimer();
        mTimer = new CountDownTimer(seconds*1000, 1000) {
            /*如(60 * 1000, 1000) 60是秒数(用毫秒表示)1是回调时间,*/
            public void onTick(long millisUntilFinished) {
                // The cast happens before the division, which truncates, so 59500 ms left gives
                // 59.
                currentTime = (int)millisUntilFinished / 1000;
            }
            public void onFinish() {
                currentTime = 0;
                // Only natural completion clears the stored down time; stopTimer resets just the
                // in-memory value.
                ShareCommonStore.setDownTime(0);
            }
        }.start();
    }
    public static int getCurrentTime() {
        return currentTime;
    }
    public static void stopTimer(){
        if (null != mTimer){
            mTimer.cancel();
            currentTime = 0;
        }
    }
}
