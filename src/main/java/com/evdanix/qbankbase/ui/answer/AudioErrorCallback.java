/*
 * A playback error ends the audio attempt on the answer page: the loading dialog shown while
 * buffering goes, the analysis view drops its audio state and the no-network notice shows.
 */
package com.evdanix.qbankbase.ui.answer;

import android.media.MediaPlayer;

import com.evdanix.qbankbase.common.AudioPlayerManager;

/** The title's analysis audio can't be played (no network). */
final class AudioErrorCallback implements AudioPlayerManager.ErrorListener {
    private final QbankAnswerFragment fragment;

    AudioErrorCallback(QbankAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        fragment.hideLoadingDialog();
        fragment.analyzeView.clearAudioState();
        fragment.showNoNetwork();
    }
}
