package com.evdanix.cet.activity.words.wrongwords;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * The drill's question clock: TICK (from CountdownThread) counts the question's seconds down; a
 * question answered wrong stops its clock; at 0 the page on show reveals its answer
 * (WrongWordsFragment.onEvent). NEXT (from DelayThread) moves on to the next question.
 */
class TimerHandler extends Handler {
    static final int TICK = 1;
    static final int NEXT = 2;

    private final WeakReference<WrongWordActivity> ref;

    TimerHandler(WrongWordActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        WrongWordActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == NEXT) {
            activity.nextQuestion();
            return;
        }
        if (activity.timeUp) {
            return;
        }
        if (activity.backPressed) {
            activity.timeUp = true;
            return;
        }
        activity.countdownSeconds--;
        activity.timeProgress.setProgress(activity.countdownSeconds * 10);
        activity.timeText.setText(activity.countdownSeconds + "s");
        if (activity.countdownSeconds <= 5) {
            activity.timeProgress.setVisibility(View.GONE);
            activity.timeRedProgress.setProgress(activity.countdownSeconds * 10);
            activity.timeRedProgress.setVisibility(View.VISIBLE);
        } else {
            activity.timeProgress.setVisibility(View.VISIBLE);
            activity.timeRedProgress.setVisibility(View.GONE);
        }
        if (activity.countdownSeconds <= 0) {
            activity.timeUp = true;
            EventBus.getDefault().post(activity.currentIndex - 1);
        }
    }
}
