package com.evdanix.qbankbase.ui.answer;

import com.evdanix.qbankbase.common.AudioPlayerManager;

/** The title's analysis audio has got further: its progress shows. */
final class AudioSeekCallback implements AudioPlayerManager.ProgressListener {
    private final QbankAnswerFragment fragment;

    AudioSeekCallback(QbankAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int progress, int currentSeconds) {
        fragment.analyzeView.setAudioProgress(progress);
    }
}
