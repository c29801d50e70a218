package com.evdanix.cet.activity.words.newwords;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * NEXT (from WordCheckThread): a card's quiz was answered right and shown for a moment; the screen
 * counts it and moves on to the next card.
 */
class NewwordsHandler extends Handler {
    static final int NEXT = 1;

    private final WeakReference<NewwordsActivity> ref;

    NewwordsHandler(NewwordsActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        NewwordsActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == NEXT) {
            activity.onWordAnswered(null);
        }
    }
}
