/*
 * Buffering news from the player drives the answer page: while buffering, a loading dialog shows;
 * when buffering ends, the dialog closes and the analysis view shows the audio as playing.
 */
package com.evdanix.qbankbase.ui.answer;

import android.media.MediaPlayer;

import com.evdanix.qbankbase.common.AudioPlayerManager;

/** The title's analysis audio is loading (a loading dialog) or plays. */
final class AudioStartCallback implements AudioPlayerManager.BufferingListener {
    private final QbankAnswerFragment fragment;

    AudioStartCallback(QbankAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBuffering(MediaPlayer mp, boolean buffering) {
        if (buffering) {
            fragment.showLoadingDialog(true);
        } else {
            fragment.hideLoadingDialog();
            fragment.analyzeView.setAudioPlaying();
        }
    }
}
