/*
 * Starts playback once the player is prepared and drives its countdown: a Timer thread posts to
 * the fragment's uiHandler each second, and that handler lowers lastSeconds on the main thread
 * while playing stays true.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.media.MediaPlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The recording is ready to play: playback starts and the seconds left count down once a second.
 */
public class OnPreparedListener implements MediaPlayer.OnPreparedListener {
    private final LuYinFragment fragment;

    public OnPreparedListener(LuYinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        fragment.playing = true;
        fragment.lastSeconds = fragment.playSeconds;
        fragment.timeText.setText(fragment.lastSeconds + "″");
        fragment.cancelProgressTimer();
        fragment.progressTimer = new Timer();
        // The first tick comes after 1000 ms, then one every 1000 ms; with playSeconds 3 the text
        // reads 3″, then 2″, 1″ and 0″.
        fragment.progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                fragment.uiHandler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }
}
