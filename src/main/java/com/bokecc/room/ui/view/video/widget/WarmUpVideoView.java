/*
 * Plays a looping warm-up video from a path into an inflated SurfaceView through an
 * IjkMediaPlayer, with a progress bar shown while it buffers. play builds a fresh player,
 * registers its listeners and starts async preparation; onPrepared sizes the surface to fit the
 * container, attaches the surface holder and starts playback. pausePlayback stores the position,
 * resume seeks back to it, and the seek-complete listener restarts playback. The mediaPlayer field
 * is shared by every method and listener, with null meaning there is no player.
 */
package com.bokecc.room.ui.view.video.widget;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bokecc.room.ui.R;

import logging.Logger2;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class WarmUpVideoView extends RelativeLayout {

    private SurfaceView surfaceView;
    private RelativeLayout warmUpLayout;
    private IMediaPlayer mediaPlayer = null;
    private ProgressBar progressBar;
    /**
     * Written only by pausePlayback. Zero makes resume skip the seek, so a pause taken at position
     * zero is not restored.
     */
    private long savedPosition = 0;
    private String videoPath = null;

    public WarmUpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Fits the video inside the container while keeping its aspect ratio, because scale is the
     * larger of the two size ratios. Example: a 1280x720 video in a 640x640 layout gives ratios 2
     * and 1.125, so scale is 2 and the surface becomes 640x360, centred. Both orientation branches
     * compute the same value.
     */
    private void layoutVideo(IMediaPlayer mTP, RelativeLayout videoLayout, SurfaceView tv_video) {
        if (mTP == null) {
            return;
        }
        int videoWidth = mTP.getVideoWidth();
        int videoHeight = mTP.getVideoHeight();
        int windowWidth = videoLayout.getWidth();
        int windowHeight = videoLayout.getHeight();
        float scale = 1;
        if (getResources().getConfiguration().orientation == 1) {
            // 竖屏
            float scaleF = Math.max(videoWidth / (float) windowWidth,
                    videoHeight / (float) windowHeight);
            scale = scaleF;
        } else {
            float scaleF = Math.max(videoWidth / (float) windowWidth,
                    videoHeight / (float) windowHeight);
            scale = scaleF;
        }
        // Rounding up avoids losing a pixel to float division.
        videoWidth = (int) Math.ceil(videoWidth / scale);
        videoHeight = (int) Math.ceil(videoHeight / scale);

        LayoutParams layoutParams = new LayoutParams(videoWidth, videoHeight);
        layoutParams.addRule(CENTER_IN_PARENT);
        tv_video.setLayoutParams(layoutParams);
    }

    private void initView(Context context) {
        // Inflating with attach set to true adds the layout as children of this view, so the
        // findViewById calls below can find its views.
        LayoutInflater.from(context).inflate(R.layout.view_video_warm_up_layout, this, true);
        surfaceView = (SurfaceView) findViewById(R.id.id_student_tv_warm_up_video);
        progressBar = (ProgressBar) findViewById(R.id.bufferProgressBar);
        warmUpLayout = (RelativeLayout) findViewById(R.id.id_student_warm_up_video_layout);
    }


    /**
     * 停止视频播放
     */
    public void stopPlayback() {
        // The player is released whatever its state. After release, the field is null, so a later
        // call does nothing.
        if (null != mediaPlayer) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            surfaceView.setVisibility(GONE);
            warmUpLayout.setVisibility(GONE);
        }
    }

    /**
     * Hides only the views. The player is not paused or released here.
     */
    public void hide() {
        progressBar.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    public void play(String path) {
        try {
            videoPath = path;
            // A previous player is released before a new one is made, so at most one player is
            // tied to this view's surface.
            if (null != mediaPlayer) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mediaPlayer) {
                    layoutVideo(mediaPlayer, warmUpLayout, surfaceView);
                    if (null != mediaPlayer) {
                        mediaPlayer.setDisplay(surfaceView.getHolder());
                        mediaPlayer.start();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            });
            mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer player, int what, int extra) {
                    // The failing player is released. The field is cleared only if it still points
                    // to that player, so an error from a replaced player cannot drop the current
                    // one.
                    player.reset();
                    player.release();
                    if (player == mediaPlayer) {
                        mediaPlayer = null;
                    }
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IMediaPlayer mediaPlayer) {
                    if (null != mediaPlayer) {
                        mediaPlayer.setDisplay(surfaceView.getHolder());
                        mediaPlayer.start();
                    }
                }
            });
            mediaPlayer.isPlaying();
            // Looping keeps the warm-up video repeating until it is stopped or replaced.
            mediaPlayer.setLooping(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            // Preparation runs in the background. The progress bar shown below stays until
            // onPrepared or onError hides it.
            mediaPlayer.prepareAsync();
            progressBar.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Logger2.log("初始化播放器失败 [ " + e.toString() + " ]");
            // Setup failed part way, so the player that was created is stopped and released here.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.setDisplay(null);
                mediaPlayer.release();
            }
        }
    }

    public boolean isPlaying() {
        if (null != mediaPlayer) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public void resume() {
        // Needs both a live player and a path from play. The restart itself happens in the
        // seek-complete listener.
        if (null != mediaPlayer && !TextUtils.isEmpty(videoPath)) {
            if (savedPosition != 0) {
                mediaPlayer.seekTo(savedPosition);
            }
        }
    }

    public void pausePlayback() {
        try {
            // The position is saved only while the video is actually playing, so a second pause
            // does not overwrite it.
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                savedPosition = mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据当前横竖屏幕设置视频显状态
     *
     * @param portrait 是否为竖屏
     */
    public void setPortrait(boolean portrait) {
        // In landscape the container is stretched to fill its parent. Portrait leaves its layout
        // params unchanged, and the surface size is set only in onPrepared.
        if (!portrait) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)warmUpLayout.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            warmUpLayout.setLayoutParams(layoutParams);
        }
    }
}
