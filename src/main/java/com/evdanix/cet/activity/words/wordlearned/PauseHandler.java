package com.evdanix.cet.activity.words.wordlearned;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evdanix.cet.entity.EventBusInfo;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * The practice page's word clock: TICK (from CountdownThread) counts the word's seconds down; an
 * answered word's clock is over, and at 0 the card on show reveals its answer (PriseWordsFragment
 * .onEvent). NEXT (from DelayedStartTask) moves on to the next word.
 */
class PauseHandler extends Handler {
    static final int TICK = 1;
    static final int NEXT = 2;

    private final WeakReference<WordsPriseActivity> ref;

    PauseHandler(WordsPriseActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        WordsPriseActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == NEXT) {
            activity.advanceToNextWord();
            return;
        }
        if (activity.timeUp) {
            return;
        }
        if (activity.answered) {
            activity.timeUp = true;
            return;
        }
        activity.secondsLeft--;
        activity.timeProgress.setProgress(activity.secondsLeft * 10);
        activity.timeText.setText(activity.secondsLeft + "s");
        if (activity.secondsLeft <= 5) {
            activity.timeProgress.setVisibility(View.GONE);
            activity.timeRedProgress.setProgress(activity.secondsLeft * 10);
            activity.timeRedProgress.setVisibility(View.VISIBLE);
        }
        if (activity.secondsLeft <= 0) {
            activity.timeUp = true;
            EventBus.getDefault().post(new EventBusInfo(activity.wordPosition - 1));
        }
    }
}
