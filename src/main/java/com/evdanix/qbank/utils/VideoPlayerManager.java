/*
 * Drives one shared ExoPlayer that plays one progressive media URL at a time and reports to one
 * set of caller-supplied listeners. play builds the source factories once, swaps in the listeners
 * and prepares a new URL. The analytics listener then treats the first READY while play-when-ready
 * is on as loaded, which fires the prepared callback and starts a 500 ms progress poll. It treats
 * ENDED as completion. currentUrl, prepared and lastState are shared by play, pause, stop and
 * release, and stop and release reset them so the next play prepares afresh.
 */
package com.evdanix.qbank.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import qbank3.ApplicationProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class VideoPlayerManager {
    private static VideoPlayerManager instance;
    private DefaultDataSourceFactory dataSourceFactory;
    /**
     * Set to null by release and rebuilt by the next getInstance call. If building fails it stays
     * null, and the null checks below skip the work.
     */
    private static SimpleExoPlayer player;
    private Disposable progressDisposable;
    private ProgressListener progressListener;
    private com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory mediaSourceFactory;
    /**
     * True from the moment play starts preparing a new URL until the player first reaches READY,
     * or until pause or stop clears it.
     */
    private boolean prepared;
    private String currentUrl;
    private PreparedListener preparedListener;
    private EndListener endListener;
    private ErrorListener errorListener;
    /**
     * -1 means no READY state has been seen since play-when-ready last turned on, so the next
     * READY is treated as a fresh start.
     */
    private int lastState = -1;
    private AnalyticsListener playerListener=new AnalyticsListener() {


        @Override
        public void onPlayerError(AnalyticsListener.EventTime eventTime, ExoPlaybackException error) {
            if (errorListener != null) {
                errorListener.onError(player, null, error);
            }
        }

        @Override
        public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
            if (playWhenReady) {
                if (playbackState == Player.STATE_READY && lastState == -1) {
                    //准备完成，开始播放
                    Log.e("onPlayerStateChanged", "onPlayerStateChanged-----" + playbackState);
                    // Cleared before the callback, so onPrepared here receives false, whereas play
                    // sends true when it begins preparing.
                    prepared = false;
                    startPlayback();
                    if (preparedListener != null) {
                        preparedListener.onPrepared(player, prepared);
                    }
                    // Pausing disposes this poll and sets lastState back to -1, so resuming and
                    // reaching READY again restarts it.
                    startProgressTimer();
                }
                if (playbackState == Player.STATE_ENDED) {
                    //播放完毕
                    if (progressDisposable != null) {
                        progressDisposable.dispose();
                    }
                    if (progressListener != null) {
                        // Reports the full 1000 and then resets to 0, so a progress bar shows
                        // completion and then clears.
                        progressListener.onProgress(1000, Long.valueOf(player.getDuration()).intValue());
                        progressListener.onProgress(0, 0);
                    }
                    stop();
                    if (endListener != null) {
                        endListener.onEnd(player);
                    }
                }
                lastState = playbackState;
                Log.e("onPlayerStateChanged", "lastVideoState---" + lastState);
            } else {
                // Any state change with play-when-ready off counts as a pause, which also stops
                // the progress poll.
                pause();
                lastState = -1;
                Log.e("onPlayerStateChanged", "lastVideoState---" + lastState);
            }
        }
    };

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        if (player == null) {
            try {
                player = new SimpleExoPlayer.Builder(ApplicationProvider.getApplication()).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    private void startPlayback() {
        try {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void startProgressTimer() {
        if (progressDisposable == null || progressDisposable.isDisposed()) {
            progressDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            if (player != null && isReady()) {
                                notifyProgress();
                            }

                        }
                    });
        }
    }

    private void notifyProgress() {
        int current = Long.valueOf(player.getCurrentPosition()).intValue();
        int total = Long.valueOf(player.getDuration()).intValue();
        if (total > 0) {
            // Progress is in thousandths: position 90000 ms of 360000 ms gives 250 and 90 seconds.
            // The long multiply keeps large positions from overflowing, and a non-positive
            // duration reports nothing.
            int percent = (int) ((long) current * 1000 / total);
            if (progressListener != null) {
                progressListener.onProgress(percent, current / 1000);
            }
        }
    }

    public void release() {
        try {
            if (player != null) {
                player.stop();
                player.release();
                // Nulling the static field makes the next getInstance build a fresh player, which
                // gets the analytics listener only when play prepares a URL.
                player = null;
            }
            prepared = false;
            currentUrl = "";
            if (progressDisposable != null) {
                progressDisposable.dispose();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    public boolean isCurrentUrl(String url) {
        return !TextUtils.isEmpty(url) && url.equals(currentUrl);
    }

    public boolean isPlayingUrl(String url) {
        // True only for the current URL while it is actually playing, unlike isCurrentUrl, which
        // ignores player state.
        return !TextUtils.isEmpty(url) && url.equals(currentUrl) && player != null && player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    public void pause() {
        try {
            if (player != null && isReady()) {
                player.setPlayWhenReady(false);
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
            // A URL that was still preparing is forgotten, so a later play of it prepares again
            // instead of just resuming.
            if (prepared && player != null) {
                prepared = false;
                currentUrl = "";
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    public boolean isReady() {
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    public void seekToProgress(int progress) {
        try {
            if (player != null && isReady()) {
                int total = Long.valueOf(player.getDuration()).intValue();
                // Inverse of notifyProgress: progress 250 on a 360000 ms duration seeks to 90000
                // ms. It is ignored unless the player is currently playing.
                int current = (int) ((long) total * progress / 1000);
                player.seekTo(current);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    public void setUrl(String url) {
        this.currentUrl = url;
        // Uses the factory that play builds, so this runs after play has set it up.
        com.google.android.exoplayer2.source.MediaSource mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(url));
        player.prepare(mediaSource);
        startPlayback();
    }

    public void play(String url, ProgressListener progressListener, PreparedListener preparedListener, EndListener endListener, ErrorListener errorListener) {

        if (dataSourceFactory == null) {
            dataSourceFactory = new DefaultDataSourceFactory(ApplicationProvider.getApplication(), Util.getUserAgent(ApplicationProvider.getApplication(), ApplicationProvider.getApplication().getPackageName()));
        }
        if (mediaSourceFactory == null) {
            mediaSourceFactory = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory);
        }
        // An empty URL returns before the listeners are replaced, so the previous ones stay.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Switching URLs notifies the previous end listener and stops the old media before the new
        // listeners are stored.
        if (!url.equals(currentUrl)) {
            // 通知上一个播放的结束
            if (this.endListener != null) {
                this.endListener.onEnd(player);
            }
            stop();
        }
        this.progressListener = progressListener;
        this.preparedListener = preparedListener;
        this.endListener = endListener;
        this.errorListener = errorListener;
        // A new URL that is still preparing is left alone, and the fresh listeners will receive
        // its prepared and progress callbacks.
        if (prepared && url.equals(currentUrl)) {
            return;
        }
        prepared = false;
        // A URL that has already loaded, for example after a pause, just resumes and reports
        // prepared as false.
        if (url.equals(currentUrl)) {
            // 播放的是同一地址，直接开始播放
            startPlayback();
            if (preparedListener != null) {
                preparedListener.onPrepared(player, prepared);
            }

        } else {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(player, true);
            }
            setUrl(url);
            // stop removes this listener again, so it is attached once per prepared URL.
            player.addAnalyticsListener(playerListener);
        }
    }

    public void stop() {
        try {
            if (player != null) {
                player.stop();
                prepared = false;
                // Clearing currentUrl makes the next play treat even the same URL as new and
                // prepare it again.
                currentUrl = "";
                lastState = -1;
                player.removeAnalyticsListener(playerListener);

                if (endListener != null) {
                    endListener.onEnd(player);
                }
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public interface ProgressListener {
        void onProgress(int progress, int currentSecond);
    }

    public interface PreparedListener {
        void onPrepared(SimpleExoPlayer player, boolean prepared);
    }

    public interface EndListener {
        void onEnd(SimpleExoPlayer player);
    }

    public interface ErrorListener {
        void onError(SimpleExoPlayer player, IOException error, ExoPlaybackException type);
    }
}
