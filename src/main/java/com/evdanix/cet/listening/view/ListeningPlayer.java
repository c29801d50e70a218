/*
 * Plays a listening clip from a URL. play downloads the file through AudioDownloader under
 * listening_audio and hands the local path to a ListeningMediaPlayer, while the inherited frame
 * view animates during playback. The playing flag is set as soon as play starts, before the
 * download ends, and cleared by completion, error, release or a rejected download; downloading
 * covers only the download. The PageActions given to setListeningPlayerView decides on download
 * success whether audio starts, so it must be set before play.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.evdanix.cet.R;

import app.audio.ListeningMediaPlayer;

import okhttp3.Call;

import app.http.AudioDownloader;

import app.callbacks.PageActions;

public class ListeningPlayer extends ListeningPlayerAnimationView {
    public ListeningPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    PageActions playerView;
    ListeningMediaPlayer audioPlayer;
    boolean playing = false;
    boolean downloading = false;
    AudioDownloader downloader = new AudioDownloader();
    Call downloadCall;

    /**
     * Shared by every play call. onPlayIndex starts the frame animation, while completion or error
     * stops it, restores the idle frame and clears playing.
     */
    ListeningMediaPlayer.PlaybackListener playerCallback = new ListeningMediaPlayer.PlayIndexListener() {
        @Override
        public void onPlayIndex(int index) {
            startAnimation();
        }

        @Override
        public void onError2() {
            resetAnimation();
            showIdleFrame();
            playing = false;
        }

        @Override
        public void onComplete() {
            resetAnimation();
            showIdleFrame();
            playing = false;
        }
    };

    public void play(String url) {
        // TextUtils.isEmpty treats null and empty alike, so neither changes any state.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A second play while one is active releases the player and cancels the earlier download
        // before the new one begins.
        if (isPlaying()) {
            cancelDownload();
        }
        playing = true;
        setBackgroundResource(R.drawable.cet_bg_rmax_c57);
        setupView();
        // Created once with the application context and reused for later clips.
        if (audioPlayer == null) {
            audioPlayer = new ListeningMediaPlayer(getContext().getApplicationContext());
        }
        downloading = true;
        downloadCall = downloader.download(getContext().getApplicationContext(), "listening_audio", url, new AudioDownloader.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String filePath) {
                // isEnabled on the PageActions decides between playing the downloaded file now and
                // calling onRetry with playing cleared.
                boolean isVisibleToUser = playerView.isEnabled();
                Log.d("ListeningPlayer", "onDownloadSuccess listeningAudioUrl = " + url + " ,isVisibleToUser = " + isVisibleToUser);
                if (isVisibleToUser) {
                    audioPlayer.play2(playerCallback, filePath);
                } else {
                    playing = false;
                    playerView.onRetry();
                }
                downloading = false;
            }

            @Override
            public void onDownloadFailed(String path) {
                Log.d("ListeningPlayer", "onDownloadFailed listeningAudioUrl = " + url);
                // The file at the failed path is removed through the downloader.
                downloader.removeFile(getContext().getApplicationContext(), path);
                downloading = false;
            }
        });
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void cancelDownload() {
        // release comes first, so audio and animation stop even when there is no call to cancel. A
        // call that is already cancelled is left alone.
        release();
        if (downloadCall != null && !downloadCall.isCanceled()) {
            downloadCall.cancel();
        }
    }

    public void stopPlayback() {
        // release clears the frame's background, so showIdleFrame puts the still image back.
        release();
        showIdleFrame();
    }

    public void release() {
        // Only the player, the animation and the playing flag are reset; downloading is not
        // touched.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        resetAnimation();
        playing = false;
    }

    public void setListeningPlayerView(PageActions playerView) {
        this.playerView = playerView;
    }


}
