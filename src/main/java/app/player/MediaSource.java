/*
 * Holds mutable playback state for one media item as plain flags and values that callers set
 * directly; nothing here keeps the flags consistent with each other. The one derived value is
 * getPlayUrl, which prefers an override URL over the stored video URL.
 */
package app.player;

import android.view.SurfaceView;

public class MediaSource {
    private boolean prepared = false;
    private boolean playing = false;
    private boolean seeking = false;
    private boolean started = false;
    private boolean buffering = false;
    /**
     * looping and muted start as false by Java default, like the explicitly initialised flags
     * above.
     */
    private boolean looping;
    private boolean muted;
    private int volume = 0;
    private String title;
    /**
     * Stored as given; no unit or range is enforced by this class.
     */
    private int position = 0;
    private String overrideUrl = null;
    /**
     * Only a reference is stored; setSurfaceView(null) clears it.
     */
    private SurfaceView surfaceView;
    private String videoUrl;

    public boolean isPlaying() {
        return playing;
    }

    public String getPlayUrl() {
        // Null means no override, so setting overrideUrl back to null restores the plain video
        // URL; with videoUrl "a" and override "b" this returns "b".
        if (overrideUrl != null) {
            return overrideUrl;
        }
        return videoUrl;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isSeeking() {
        return seeking;
    }

    @Deprecated
    public void reset() {
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    public void setOverrideUrl(String overrideUrl) {
        this.overrideUrl = overrideUrl;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
