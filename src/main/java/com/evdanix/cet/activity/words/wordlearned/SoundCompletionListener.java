/*
 * Completion callback for the count-in sound. It releases the finished MediaPlayer.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.media.MediaPlayer;

/**
 * Frees the count-in sound's player once it has played.
 */
class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    private final BeforePracticeActivity activity;

    SoundCompletionListener(BeforePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        // A newer player may already sit in the field, so the field is cleared only while it still
        // points at the released one.
        if (activity.player == mp) {
            activity.player = null;
        }
    }
}
