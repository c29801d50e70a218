/*
 * Runs the review's per-question countdown on the main looper, where it updates the bars and text
 * directly.
 */
package com.evdanix.cet.activity.words.intelligencewords;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * The review's question clock: TICK (from CountdownThread) counts the question's seconds down; a
 * question answered wrong stops its clock; at 0 the page on show reveals its answer
 * (IntelligenceWordsFragment.onEvent). NEXT (from PaperLoaderThread) moves on to the next question.
 */
class IntelligenceHandler extends Handler {
    static final int TICK = 1;
    static final int NEXT = 2;

    /**
     * Weak, so a queued message does not keep a closed review alive; a collected or finishing
     * activity makes each message do nothing.
     */
    private final WeakReference<IntelligentceActivity> ref;

    IntelligenceHandler(IntelligentceActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        IntelligentceActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Handled before the lock check, so moving on still works while the clock is stopped.
        if (msg.what == NEXT) {
            activity.nextQuestion();
            return;
        }
        if (activity.isAnswerLocked) {
            return;
        }
        if (activity.isExiting) {
            // Locking also ends CountdownThread's loop, which tests isAnswerLocked.
            activity.isAnswerLocked = true;
            return;
        }
        activity.remainingSeconds--;
        // Ten progress units per second: 6 s left gives 60.
        activity.timeProgressBar.setProgress(activity.remainingSeconds * 10);
        activity.timeText.setText(activity.remainingSeconds + "s");
        // From 5 s down the red bar replaces the normal one; for example, 5 s shows red at 50.
        if (activity.remainingSeconds <= 5) {
            activity.timeProgressBar.setVisibility(View.GONE);
            activity.timeRedProgressBar.setProgress(activity.remainingSeconds * 10);
            activity.timeRedProgressBar.setVisibility(View.VISIBLE);
        } else {
            activity.timeProgressBar.setVisibility(View.VISIBLE);
            activity.timeRedProgressBar.setVisibility(View.GONE);
        }
        if (activity.remainingSeconds <= 0) {
            activity.isAnswerLocked = true;
            // Posts the page index one below currentPage as an Integer.
            EventBus.getDefault().post(activity.currentPage - 1);
        }
    }
}
