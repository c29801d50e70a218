/*
 * Holds playback state for a video: prepared and playing flags, a position, a repeat mode starting
 * at 1, two SurfaceViews and a VideoPlayer. Only the player and the preview surface have setters
 * here, while the flags, position and main surface are only read.
 */
package app.model;

import android.view.SurfaceView;

import data.model.VideoPlayer;

public class VideoController {

    private boolean prepared = false;
    private boolean playing = false;
    private SurfaceView surfaceView;
    private SurfaceView previewSurface;
    private VideoPlayer player;
    private int position = 0;
    private int repeatMode = 1;

    public boolean isPlaying() {
        return this.playing;
    }

    public void setRepeatMode( int repeatMode ) {
        // 空实现
    }

    public int getPosition() {
        return this.position;
    }

    public boolean isPrepared() {
        return this.prepared;
    }

    @Deprecated
    public SurfaceView getSurfaceView() {
        return this.surfaceView;
    }

    public VideoPlayer getPlayer() {
        return this.player;
    }

    /**
     * Replaces the player reference that getPlayer() returns. Null is accepted.
     */
    public void setPlayer( VideoPlayer player ){
        this.player = player;
    }

    public SurfaceView getPreviewSurface() {
        return previewSurface;
    }

    /**
     * The preview surface is stored apart from the deprecated surfaceView field, and setting one
     * does not affect the other.
     */
    public void setPreviewSurface( SurfaceView previewSurface ) {
        this.previewSurface = previewSurface;
    }

    public int getRepeatMode() {
        return repeatMode;
    }
}
