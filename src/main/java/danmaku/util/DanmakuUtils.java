/*
 * Static helpers for danmaku items. They render one item into a reusable drawing cache, order
 * items by time and then index, and set text with line splitting. They also compare texts and
 * decide whether two items of the same type collide on screen. isCollision narrows the cases by
 * type, timeout, start-time gap and visibility. Only then does it fall back to rectangle checks at
 * two moments through isCollidingAt and isOverlapping.
 */
package danmaku.util;

import android.text.TextUtils;

import master.flame.danmaku.danmaku.model.android.DrawingCache;
import master.flame.danmaku.danmaku.model.android.DrawingCacheHolder;

import master.flame.danmaku.danmaku.model.AbsDisplayer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuUtils {

    /**
     * Sizes the cache to the item's painted size rounded up (a paintWidth of 120.3 gives 121). It
     * then draws the item at the origin of the holder's canvas. On hardware-accelerated displayers
     * it splits the holder within the displayer's maximum cache size. It returns the given cache,
     * or a new one when null was passed. disp must be an AbsDisplayer, or the cast throws.
     */
    public static DrawingCache drawToCache(BaseDanmaku danmaku, IDisplayer disp,
                                             DrawingCache cache, int maxSize) {
        if (cache == null) {
            cache = new DrawingCache();
        }
        cache.build((int) Math.ceil(danmaku.paintWidth),
                (int) Math.ceil(danmaku.paintHeight), disp.getDensityDpi(), false, maxSize);
        DrawingCacheHolder holder = cache.get();
        if (holder != null) {
            ((AbsDisplayer) disp).drawDanmaku(danmaku, holder.canvas, 0, 0, true);
            if (disp.isHardwareAccelerated()) {
                holder.splitWith(disp.getWidth(), disp.getHeight(), disp.getMaximumCacheWidth(), disp.getMaximumCacheHeight());
            }
        }
        return cache;
    }

    /**
     * A null item sorts before a non-null one. Equal times fall back to index. Equal indexes
     * return the raw hashCode difference rather than -1, 0 or 1.
     */
    public static final int compareDanmaku(BaseDanmaku item1,
                                           BaseDanmaku item2) {

        if (item1 == item2)
            return 0;
        if (item1 == null)
            return -1;
        if (item2 == null)
            return 1;
        long gap = item1.getTime() - item2.getTime();
        if (gap > 0) {
            return 1;
        } else if (gap < 0) {
            return -1;
        } else {
            int diff = item1.index - item2.index;
            if (diff != 0) {
                return diff < 0 ? -1 : 1;
            } else {
                return item1.hashCode() - item2.hashCode();
            }
        }
    }

    /**
     * Splits on the literal two characters slash and n, not on a newline. The -1 limit keeps
     * trailing empties, so "a/nb/n" gives three lines: "a", "b" and "". When there is no split,
     * lines is left as it was.
     */
    public static void setDanmakuText(BaseDanmaku item, CharSequence text) {
        item.text = text;
        if (!TextUtils.isEmpty(text)) {
            if (text.toString().contains("/n")) {
                String[] spString = String.valueOf(item.text).split("/n", -1);
                if (spString.length > 1) {
                    item.lines = spString;
                }
            }
        }
    }

    /**
     * Passing the same object twice returns false. Otherwise texts match when both are null or
     * when equals holds.
     */
    public static final boolean isTextEqual(BaseDanmaku item1, BaseDanmaku item2) {
        if (item1 == item2)
            return false;
        CharSequence text1 = item1.text;
        CharSequence text2 = item2.text;
        return text1 == text2 || (text1 != null && text1.equals(text2));
    }

    /**
     * Different types never collide, and neither does a timed-out d1. If d2 starts no later than
     * d1 (st <= 0), they always collide. Otherwise a gap of at least checkTime, or either item
     * being outside, rules out a collision. For example, with d1 at 1000, d2 at 1500 and checkTime
     * 3000, st is 500 and the check moves on to geometry.
     */
    public static boolean isCollision(IDisplayer disp, BaseDanmaku d1,
                                      BaseDanmaku d2, long checkTime, long currTime) {
        int type1 = d1.getType();
        int type2 = d2.getType();
        if (type1 != type2) {
            return false;
        } else {
            if (d1.isTimeOut()) {
                return false;
            }
            long st = d2.getActualTime() - d1.getActualTime();
            if (st <= 0) {
                return true;
            }
            if (Math.abs(st) >= checkTime || d1.isOutside()
                    || d2.isOutside()) {
                return false;
            }
            // For types 5 and 4, overlap in time alone counts as a collision, without any
            // rectangle check.
            if (type1 == 5 || type1 == 4) {
                return true;
            }


            // Checks the rectangles at the current time and again at the moment d1 ends (actual
            // time plus duration).
            if (isCollidingAt(disp, d1, d2, currTime)) {
                return true;
            } else if (isCollidingAt(disp, d1, d2, d1.getActualTime()
                    + d1.getDuration())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isCollidingAt(IDisplayer disp, BaseDanmaku d1,
                                         BaseDanmaku d2, long time) {
        // A null rectangle from either item means no collision at that time.
        float[] rect1 = d1.getRectAtTime(disp, time);
        float[] rect2 = d2.getRectAtTime(disp, time);
        return rect1 != null && rect2 != null
                && isOverlapping(d1.getType(), d2.getType(), rect1, rect2);
    }

    /**
     * Type 1 overlaps when rect2's index 0 is below rect1's index 2. Type 6 overlaps when rect2's
     * index 2 is above rect1's index 0. Every other type returns false.
     */
    private static boolean isOverlapping(int type1, int type2, float[] rect1,
                                         float[] rect2) {
        if (type1 != type2) {
            return false;
        } else if (type1 == 1) {
            return rect2[0] < rect1[2];
        } else if (type1 == 6) {
            return rect2[2] > rect1[0];
        }
        return false;
    }

    /**
     * Plain int multiplication, so a product past the int range wraps silently.
     */
    public static int product(int first, int second, int third) {
        return first * second * third;
    }
}
