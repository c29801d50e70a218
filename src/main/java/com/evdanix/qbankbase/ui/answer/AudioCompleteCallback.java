/*
 * When the title's analysis audio reaches its end, the analysis view shows the play control as
 * paused and its progress returns to the start, ready to play again.
 */
package com.evdanix.qbankbase.ui.answer;

import android.media.MediaPlayer;

import com.evdanix.qbankbase.common.AudioPlayerManager;

/** The title's analysis audio has played to its end. */
final class AudioCompleteCallback implements AudioPlayerManager.CompletionListener {
    private final QbankAnswerFragment fragment;

    AudioCompleteCallback(QbankAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.analyzeView.setAudioPaused();
        fragment.analyzeView.resetAudioProgress();
    }
}
