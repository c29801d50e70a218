package com.evdanix.cet.activity.placement_test;

import android.app.Activity;
import android.media.MediaPlayer;

/** The guide video of a report page: once prepared it plays on in a loop, without sound, while the page is open. */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final Activity activity;

    VideoPreparedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (activity.isFinishing()) {
            return;
        }
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(0f, 0f);
    }
}
