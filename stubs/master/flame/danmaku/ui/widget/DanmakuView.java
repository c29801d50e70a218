// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// the view is a plain view: it keeps its settings and items, keeps time while started and tells the
// callback when it is prepared.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    private long startedAt;
    private long baseTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public DanmakuContext getConfig() {
        return config;
    }

    /**
     * The parser is read on the calling thread, and nothing is drawn. The library prepares on its
     * own drawing thread. Here prepared is set, and the callback told, only from a later
     * main-looper message, so isPrepared stays false until then.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        if (parser != null) {
            parser.setConfig(config).setTimer(timer);
            danmakus.addAll(parser.getDanmakus());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) callback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * This stub ignores the flag; the library draws a frame-rate readout when asked.
     */
    public void showFPS(boolean show) {}

    public void enableDanmakuDrawingCache(boolean enable) {}

    public void addDanmaku(BaseDanmaku item) {
        if (item != null) danmakus.add(item);
    }

    /**
     * This stub ignores the argument and drops every stored item.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        danmakus.clear();
    }

    /**
     * This stub drops every stored item, while the library clears only those now on screen.
     */
    public void clearDanmakusOnScreen() {
        danmakus.clear();
    }

    public void start() {
        start(0);
    }

    public void start(long position) {
        baseTime = position;
        startedAt = SystemClock.uptimeMillis();
        started = true;
        paused = false;
    }

    public void pause() {
        if (started && !paused) {
            baseTime = getCurrentTime();
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            startedAt = SystemClock.uptimeMillis();
            paused = false;
        }
    }

    public boolean isPaused() {
        return !started || paused;
    }

    public void seekTo(Long ms) {
        baseTime = ms;
        startedAt = SystemClock.uptimeMillis();
    }

    public long getCurrentTime() {
        if (!started) return 0;
        if (paused) return baseTime;
        timer.update(baseTime + SystemClock.uptimeMillis() - startedAt);
        return timer.currMillisecond;
    }

    public void show() {
        shown = true;
        setVisibility(VISIBLE);
    }

    public void hide() {
        shown = false;
        setVisibility(INVISIBLE);
    }

    public boolean isShown() {
        return shown && super.isShown();
    }

    public void stop() {
        started = false;
        paused = false;
        baseTime = 0;
    }

    public void release() {
        stop();
        prepared = false;
        danmakus.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
