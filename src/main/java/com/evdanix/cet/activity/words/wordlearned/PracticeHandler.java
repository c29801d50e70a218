/*
 * Main-looper handler for the count-in page. It holds the page through a weak reference, so
 * pending messages do not keep it alive. Every message is dropped once the page is gone, finishing
 * or left with back.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The count-in before the practice (from SoundThread): message 1 shows the next number (arg1) with
 * the enlarge animation and the notification sound, message 2 opens the practice of the group.
 */
class PracticeHandler extends Handler {
    static final int SHOW_NUMBER = 1;
    static final int START_PRACTICE = 2;

    private final WeakReference<BeforePracticeActivity> ref;

    PracticeHandler(BeforePracticeActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BeforePracticeActivity activity = ref.get();
        // This check stops a queued START_PRACTICE from opening the practice after the learner has
        // already backed out.
        if (activity == null || activity.isFinishing() || activity.backPressed) {
            return;
        }
        switch (msg.what) {
            case SHOW_NUMBER:
                activity.preNumText.setText(String.valueOf(msg.arg1));
                activity.preNumText.startAnimation(activity.enlargeAnim);
                activity.playRingtone();
                break;
            case START_PRACTICE:
                // The extras pass on the group, which word list is used, and whether this is the
                // last chapter and mission.
                Intent intent = new Intent(activity, WordsPriseActivity_.class)
                        .putExtra("groupid", activity.groupId)
                        .putExtra("highWords", activity.highWords)
                        .putExtra("chapterLast", activity.chapterLast)
                        .putExtra("missionLast", activity.missionLast);
                activity.startActivity(intent);
                // Finishing here means that pressing back on the practice page skips the count-in
                // page.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
