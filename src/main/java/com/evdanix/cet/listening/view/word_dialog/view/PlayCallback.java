/*
 * Playback listener that, when a pronunciation clip completes or fails, binds a new click listener
 * to the dialog's play button, which PronounceClickListener cleared before playing; on failure it
 * also shows a toast.
 */
package com.evdanix.cet.listening.view.word_dialog.view;

import app.util.ToastUtils2;

import app.audio.ListeningMediaPlayer;

class PlayCallback implements ListeningMediaPlayer.PlaybackListener {

    final PronounceClickListener listener;
    PlayCallback(PronounceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError2() {
        ToastUtils2.showTextToast(listener.dialog.getContext(), "播放失败");
        listener.dialog.setPlayBtnClickListener(listener.bean);
    }

    @Override
    public void onComplete() {
        listener.dialog.setPlayBtnClickListener(listener.bean);
    }
}
