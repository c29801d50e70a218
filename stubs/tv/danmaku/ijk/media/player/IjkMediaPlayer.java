// Stand-in for ijkplayer (tv.danmaku.ijk.media.player, not served on Maven Central): a player that decodes nothing;
// it accepts a data source and options, reports prepared after prepareAsync and, having no frames to play,
// reaches the end (completion) once started. Positions and sizes stay 0.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int IJK_LOG_UNKNOWN = 0;
    public static final int IJK_LOG_DEFAULT = 1;
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_WARN = 5;
    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    public static final int IJK_LOG_SILENT = 8;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_YV12 = 0x32315659;
    public static final int SDL_FCC_RV16 = 0x36315652;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static final int STATE_IDLE = 0, STATE_INITIALIZED = 1, STATE_PREPARING = 2, STATE_PREPARED = 3,
            STATE_STARTED = 4, STATE_PAUSED = 5, STATE_COMPLETED = 6, STATE_STOPPED = 7, STATE_END = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> options = new HashMap<>();
    private String dataSource;
    private int state = STATE_IDLE;
    private boolean looping;
    private float speed = 1.0f;
    private OnNativeInvokeListener onNativeInvokeListener;

    public IjkMediaPlayer() {}

    public static void loadLibrariesOnce(Object libLoader) {}

    public static void native_profileBegin(String libName) {}

    public static void native_profileEnd() {}

    public static void native_setLogLevel(int level) {}

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        onNativeInvokeListener = listener;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {}

    @Override
    public void setSurface(Surface surface) {}

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (state != STATE_IDLE) throw new IllegalStateException("setDataSource in state " + state);
        if (path == null) throw new IllegalArgumentException("path is null");
        dataSource = path;
        state = STATE_INITIALIZED;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) throw new IllegalStateException("prepareAsync in state " + state);
        state = STATE_PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_PREPARING) return;
                state = STATE_PREPARED;
                notifyOnPrepared();
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED && state != STATE_STARTED) return;
        if (state == STATE_STARTED) return;
        state = STATE_STARTED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_STARTED || looping) return;
                state = STATE_COMPLETED;
                notifyOnCompletion();
            }
        });
    }

    @Override
    public void stop() throws IllegalStateException {
        if (state == STATE_END) return;
        state = STATE_STOPPED;
    }

    @Override
    public void pause() throws IllegalStateException {
        if (state == STATE_STARTED) state = STATE_PAUSED;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {}

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED || state == STATE_COMPLETED) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyOnSeekComplete();
                }
            });
        }
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {
        state = STATE_END;
        handler.removeCallbacksAndMessages(null);
        resetListeners();
        onNativeInvokeListener = null;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        dataSource = null;
        options.clear();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {}

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setAudioStreamType(int streamtype) {}

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    public interface OnNativeInvokeListener {
        int CTRL_WILL_TCP_OPEN = 0x20001;
        int CTRL_DID_TCP_OPEN = 0x20002;
        int CTRL_WILL_HTTP_OPEN = 0x20003;

        boolean onNativeInvoke(int what, Bundle args);
    }
}
