/*
 * Sets up a DanmakuView once, then feeds it single lines as chat arrives. setDanmakuView builds
 * the context and prepares the view with an empty parser. addDanmu builds each line from that
 * context and times it just after the view's clock. After destroy, addDanmu returns without
 * drawing anything.
 */
package duia.living.sdk.core.view.control.danmu;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Puts chat messages as danmaku (scrolling lines) on the control layer's DanmakuView: three
 * lines at most, no overlap, own messages in another colour and with a border.
 */
public class DanmuControl {
    private static final int MAX_LINES = 3;

    private final Context context;
    private DanmakuView danmakuView;
    private DanmakuContext danmakuContext;

    public DanmuControl(Context context) {
        this.context = context;
    }

    public void setDanmakuView(DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        if (danmakuView == null) return;
        HashMap<Integer, Integer> maxLines = new HashMap<>();
        // Only right-to-left scrolling lines are limited to MAX_LINES rows and kept from
        // overlapping; other types get no entry.
        maxLines.put(BaseDanmaku.TYPE_SCROLL_RL, MAX_LINES);
        HashMap<Integer, Boolean> overlapping = new HashMap<>();
        overlapping.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        danmakuContext = DanmakuContext.create()
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.0f)
                .setMaximumLines(maxLines)
                .preventOverlapping(overlapping);
        danmakuView.enableDanmakuDrawingCache(true);
        // live lines only: the parser has nothing to load
        danmakuView.prepare(new BaseDanmakuParser() {
            @Override
            protected List<BaseDanmaku> parse() {
                return new ArrayList<>();
            }
        }, danmakuContext);
    }

    /** Adds one line; isSelf marks the user's own message. */
    public void addDanmu(CharSequence text, boolean isSelf) {
        if (danmakuView == null || danmakuContext == null || text == null || text.length() == 0) return;
        // The factory may return null, in which case the message is dropped.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, danmakuContext);
        if (danmaku == null) return;
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.priority = isSelf ? (byte) 1 : (byte) 0;
        danmaku.isLive = true;
        // Timed half a second past the view's current time, so a line added now appears just ahead
        // of the playhead.
        danmaku.setTime(danmakuView.getCurrentTime() + 500);
        // Scaled by the screen density into pixels: at density 2.0 the text size is 32.
        danmaku.textSize = 16f * context.getResources().getDisplayMetrics().density;
        danmaku.textColor = isSelf ? Color.parseColor("#FFD24D") : Color.WHITE;
        danmaku.textShadowColor = Color.BLACK;
        // Own lines get a border in their text colour; other lines keep 0.
        danmaku.borderColor = isSelf ? Color.parseColor("#FFD24D") : 0;
        danmakuView.addDanmaku(danmaku);
    }

    public void destroy() {
        if (danmakuView != null) {
            danmakuView.release();
            // Cleared so later addDanmu calls stop at the null check instead of using a released
            // view.
            danmakuView = null;
        }
    }
}
