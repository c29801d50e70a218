/*
 * Keeps one MediaPlayer for the whole app behind a static instance and schedules its progress
 * reports on a Handler of the main looper. play either resumes the prepared player of the same url
 * or releases the player and prepares a new one asynchronously. Once prepared, the player starts,
 * and a self-rescheduling tick reports progress every 500 ms while it plays. pause, seekTo and
 * release act on the current player; release also clears the url, so isCurrent and isPlaying
 * become false.
 */
package com.evdanix.qbankbase.common;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * The one player of the answer pages' audio (a title's listening text): plays a url, tells its
 * progress on a 0-1000 scale every half second, and seeks on the same scale.
 */
public final class AudioPlayerManager {
    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    public interface ProgressListener {
        void onProgress(int progress, int currentSeconds);
    }

    public interface BufferingListener {
        void onBuffering(MediaPlayer mp, boolean buffering);
    }

    public interface CompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface ErrorListener {
        void onError(MediaPlayer mp, int what, int extra);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String url;
    private boolean prepared;
    private ProgressListener progressListener;

    /**
     * The tick posts itself again only while the player is playing, so it dies out by itself after
     * a pause or the end of playback.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                int duration = player.getDuration();
                int position = player.getCurrentPosition();
                if (progressListener != null && duration > 0) {
                    // Multiplying by 1000L keeps the arithmetic in long, which avoids int overflow
                    // on long audio. For example, position 45,000 ms of 180,000 ms gives 250, with
                    // 45 seconds.
                    progressListener.onProgress((int) (position * 1000L / duration), position / 1000);
                }
                handler.postDelayed(this, 500L);
            }
        }
    };

    private AudioPlayerManager() {
    }

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Plays the url: a paused player of the same url goes on, another url starts from the beginning. */
    public void play(String url, ProgressListener progress, final BufferingListener buffering,
                     final CompletionListener completion, final ErrorListener error) {
        this.progressListener = progress;
        // A player of the same url that is still preparing has prepared false, so it falls through
        // and is released and started over.
        if (player != null && url != null && url.equals(this.url) && prepared) {
            player.start();
            // The buffering, completion and error listeners are called without null checks, so
            // they must be non-null; the progress listener may be null.
            buffering.onBuffering(player, false);
            handler.post(progressTick);
            return;
        }
        // This stops the old tick and frees the old player before a new one takes its place.
        release();
        this.url = url;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before start, so the tick's prepared check passes on its first run.
                prepared = true;
                mp.start();
                buffering.onBuffering(mp, false);
                handler.post(progressTick);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // prepared stays true here, so a later play of the same url takes the resume
                // branch and calls start on the completed player.
                handler.removeCallbacks(progressTick);
                if (progressListener != null) {
                    progressListener.onProgress(1000, mp.getDuration() / 1000);
                }
                completion.onCompletion(mp);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                error.onError(mp, what, extra);
                release();
                // Returning true tells MediaPlayer that the error was handled, so it does not also
                // call the completion listener.
                return true;
            }
        });
        buffering.onBuffering(player, true);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // This reports failures from setDataSource or prepareAsync, such as a bad url, with
            // MEDIA_ERROR_UNKNOWN; then the player is released.
            error.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            release();
        }
    }

    public boolean isCurrent(String url) {
        return url != null && url.equals(this.url);
    }

    public boolean isPlaying(String url) {
        return isCurrent(url) && player != null && prepared && player.isPlaying();
    }

    public void pause() {
        // Only the tick stops here; url and prepared stay, so a later play of the same url
        // resumes.
        handler.removeCallbacks(progressTick);
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    /** progress: 0-1000 of the length */
    public void seekTo(int progress) {
        if (player != null && prepared) {
            // For example, progress 500 on a 180,000 ms track seeks to 90,000 ms; before
            // preparation ends, the call does nothing.
            player.seekTo((int) (player.getDuration() * (progress / 1000D)));
        }
    }

    public void release() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.release();
        }
        // These are reset even when there was no player, so the manager always returns to its
        // empty state.
        player = null;
        url = null;
        prepared = false;
    }
}
