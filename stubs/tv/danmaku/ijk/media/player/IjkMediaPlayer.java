// Stand-in for ijkplayer (tv.danmaku.ijk.media.player, not served on Maven Central): a player that decodes nothing;
// it accepts a data source and options and keeps the time a played source would: prepareAsync reads the source
// (an http(s) URL, a file:// URI or a path) and takes its duration from the MP4 movie header (moov/mvhd), then
// reports prepared; once started the position advances with the clock (times the speed) until it reaches the
// duration, where completion is reported. A source without a readable duration has duration 0 and completes at once.
// Sizes stay 0.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a state code that decides which calls act, and plays by the clock alone:
 * getCurrentPosition adds elapsed uptime times speed to the saved position, capped at the
 * duration. Prepare reads the source on its own thread and posts the result to the main looper,
 * which drops it once the player has left preparing or taken another source. Start, seek and
 * setSpeed rebase position and clock and repost the single completion task.
 */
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
    /** the source's length (ms), the position (ms) at the last start, pause or seek, and the clock then */
    private long duration;
    private long position;
    private long startedAt;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_STARTED) return;
            if (looping) {
                position = 0;
                startedAt = SystemClock.uptimeMillis();
                handler.postDelayed(this, remaining());
                return;
            }
            position = duration;
            state = STATE_COMPLETED;
            notifyOnCompletion();
        }
    };

    public IjkMediaPlayer() {}

    /**
     * Loads nothing here, where ijkplayer loads its native libraries.
     */
    public static void loadLibrariesOnce(Object libLoader) {}

    public static void native_profileBegin(String libName) {}

    public static void native_profileEnd() {}

    public static void native_setLogLevel(int level) {}

    /**
     * Options are only kept in the map, which reset empties, whereas ijkplayer passes them to its
     * native player.
     */
    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setSpeed(float speed) {
        if (state == STATE_STARTED) {
            position = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
            this.speed = speed;
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, remaining());
            return;
        }
        this.speed = speed;
    }

    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        onNativeInvokeListener = listener;
    }

    /**
     * Ignored, so nothing is drawn, whereas ijkplayer renders video to the given holder or
     * surface.
     */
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

    /**
     * Unlike ijkplayer, a source that cannot be read or parsed never raises onError: it prepares
     * with duration 0, and start then completes at once.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) throw new IllegalStateException("prepareAsync in state " + state);
        state = STATE_PREPARING;
        final String source = dataSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long length = readDuration(source);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state != STATE_PREPARING || source != dataSource) return;
                        duration = length;
                        position = 0;
                        state = STATE_PREPARED;
                        notifyOnPrepared();
                    }
                });
            }
        }, "ijk-prepare").start();
    }

    /** The source's duration (ms) from its MP4 movie header, or 0 when it can't be read. */
    static long readDuration(String source) {
        try {
            byte[] data;
            if (source.startsWith("http://") || source.startsWith("https://")) {
                HttpURLConnection c = (HttpURLConnection) new URL(source).openConnection();
                try {
                    if (c.getResponseCode() != 200) return 0;
                    data = readAll(c.getInputStream());
                } finally {
                    c.disconnect();
                }
            } else {
                String path = source.startsWith("file://") ? Uri.parse(source).getPath() : source;
                try (InputStream in = new FileInputStream(new File(path))) {
                    data = readAll(in);
                }
            }
            return mvhdDuration(data, 0, data.length);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static long u32(byte[] d, int at) {
        return ((d[at] & 0xFFL) << 24) | ((d[at + 1] & 0xFFL) << 16) | ((d[at + 2] & 0xFFL) << 8) | (d[at + 3] & 0xFFL);
    }

    /** Walks the boxes in [from, to) (into moov) to the mvhd box: duration / timescale, in ms. */
    private static long mvhdDuration(byte[] d, int from, int to) {
        int at = from;
        while (at + 8 <= to) {
            long size = u32(d, at);
            String type = new String(d, at + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            int header = 8;
            if (size == 1) {
                size = (u32(d, at + 8) << 32) | u32(d, at + 12);
                header = 16;
            } else if (size == 0) {
                size = to - at;
            }
            if (size < header || at + size > to) return 0;
            int body = at + header;
            if (type.equals("moov")) return mvhdDuration(d, body, (int) (at + size));
            if (type.equals("mvhd")) {
                // Example: a version 0 header with timescale 600 and duration 9000 gives 9000 *
                // 1000 / 600 = 15000 ms.
                if (d[body] == 1) {
                    long timescale = u32(d, body + 20);
                    long length = (u32(d, body + 24) << 32) | u32(d, body + 28);
                    return timescale == 0 ? 0 : length * 1000 / timescale;
                }
                long timescale = u32(d, body + 12);
                return timescale == 0 ? 0 : u32(d, body + 16) * 1000 / timescale;
            }
            at += size;
        }
        return 0;
    }

    /** ms of play left until the end, at the current speed */
    private long remaining() {
        return (long) Math.max(0, (duration - getCurrentPosition()) / speed);
    }

    @Override
    public void start() throws IllegalStateException {
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED && state != STATE_STARTED) return;
        if (state == STATE_STARTED) return;
        if (state == STATE_COMPLETED) position = 0;
        state = STATE_STARTED;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, remaining());
    }

    @Override
    public void stop() throws IllegalStateException {
        if (state == STATE_END) return;
        handler.removeCallbacks(completion);
        position = 0;
        state = STATE_STOPPED;
    }

    @Override
    public void pause() throws IllegalStateException {
        if (state == STATE_STARTED) {
            position = getCurrentPosition();
            handler.removeCallbacks(completion);
            state = STATE_PAUSED;
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {}

    /**
     * Always 0 here, and no size change is ever reported, whereas ijkplayer gives the decoded
     * video's size.
     */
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
            position = Math.max(0, Math.min(msec, duration));
            if (state == STATE_STARTED) {
                startedAt = SystemClock.uptimeMillis();
                handler.removeCallbacks(completion);
                handler.postDelayed(completion, remaining());
            }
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
        if (state == STATE_STARTED) {
            return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
        }
        return position;
    }

    @Override
    public long getDuration() {
        return duration;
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
        duration = 0;
        position = 0;
        options.clear();
    }

    /**
     * Ignored here, whereas ijkplayer sets its output volume.
     */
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
