package com.evdanix.cet.activity.words.wordlearned;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * Counts the learn page's word timer down once a second (from CountdownTimer); while the word is
 * answered it stands still. At 0 the word on show is marked as not known (LearWordsFragment.onEvent).
 */
class LearnHandler extends Handler {
    private final WeakReference<WordsLearnedActivity> ref;

    LearnHandler(WordsLearnedActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        WordsLearnedActivity activity = ref.get();
        if (activity == null || activity.isFinishing() || activity.isResume || activity.time <= 0) {
            return;
        }
        activity.time--;
        activity.pb_time.setProgress(activity.time * 10);
        activity.tv_time.setText(activity.time + "s");
        if (activity.time <= 3) {
            activity.pb_time.setVisibility(View.GONE);
            activity.pb_time_red.setProgress(activity.time * 10);
            activity.pb_time_red.setVisibility(View.VISIBLE);
        }
        if (activity.time == 0) {
            EventBus.getDefault().post(activity.currentIndex - 1);
        }
    }
}
