// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// a displayer that can draw one item onto a canvas.
package master.flame.danmaku.danmaku.model;

import android.graphics.Canvas;

public abstract class AbsDisplayer implements IDisplayer {
    /** draws the item at (left, top) on the canvas */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread);
}
