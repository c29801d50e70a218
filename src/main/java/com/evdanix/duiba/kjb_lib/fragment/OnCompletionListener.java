package com.evdanix.duiba.kjb_lib.fragment;

import android.media.MediaPlayer;

import com.evdanix.duiba.kjb_lib.R;

/**
 * The recording played to its end: the play button and the length come back.
 */
public class OnCompletionListener implements MediaPlayer.OnCompletionListener {
    private final LuYinFragment fragment;

    public OnCompletionListener(LuYinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.playing = false;
        fragment.cancelProgressTimer();
        fragment.playButton.setBackgroundResource(R.drawable.kjb_lib_speek_play);
        fragment.timeText.setText(fragment.playSeconds + "″");
    }
}
