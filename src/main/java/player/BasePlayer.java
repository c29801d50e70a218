/*
 * Abstract player contract: subclasses open and prepare a MediaSource, control playback, volume,
 * looping and seeking, and create SurfaceViews for rendering and preview. Events are reported back
 * through the PlayerListener held in callback.
 */
package player;

import android.content.Context;
import android.view.SurfaceView;

import media.MediaSource;

/**
 * Play接口
 */
public abstract  class BasePlayer {
    /**
     * Protected so subclasses can report events; nothing in this class assigns it.
     */
    protected PlayerListener callback;
    public abstract void setRenderSource(MediaSource source);
    public abstract String getDecoderName();
    public abstract void setLooping(boolean looping);
    public abstract void setMuted(boolean muted);
    public abstract void setVolume(int volume, boolean immediate);
    public abstract void prepare();
    /**
     * The async variant takes the same source and autoPlay flag as openSource.
     */
    public abstract void openSource(MediaSource mediaSource, boolean autoPlay);
    public abstract void openSourceAsync(MediaSource mediaSource, boolean autoPlay);
    public abstract void start();
    public abstract void pause();
    public abstract void resume();
    public abstract void stop();
    public abstract void seekTo(int position);
    public abstract void destroy();
    public abstract void reset();
    public abstract boolean isPlaying();
    public abstract SurfaceView createSurfaceView(Context context, MediaSource mediaSource, int type, boolean enabled);
    public abstract SurfaceView createPreviewSurface(Context context, int type);
}
