/*
 * Declares what a danmaku renderer must support: preparing and releasing, adding and clearing
 * items, drawing a frame at a given time, and settings for pause, recycling and a draw callback.
 * The nested DrawState holds per-frame statistics: counters per item type and in total, timing
 * fields, and a pool of items. reset begins a new frame's counts, and copyFrom copies another
 * state's numbers.
 */
package danmaku.render;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.ICacheManager;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public interface DanmakuRenderer {

    void addItem(ICacheManager item);

    void clear();

    void drawFrame(IDisplayer canvas, IDanmakus config, long currentTime, DrawState drawState);

    void prepare();

    void release();

    void setDrawCallback(DrawCallback callback);

    void setPaused(boolean paused);

    void setRecycleEnabled(boolean enabled);

    public static class DrawState {
        public long frameTime;
        public long drawTime;
        public long cacheTime;
        public long lastDrawTime;
        public long maxFrameTime;
        public long minFrameTime;

        private boolean released;
        private IDanmakus itemPool;

        /**
         * Type codes 1, 4, 5, 6 and 7 map to the normal, floating, top, bottom and special
         * counters; any other code changes nothing and returns 0. With topCount at 3,
         * addCountByType(5, 2) returns 5.
         */
        public int addCountByType(int type, int delta) {
            switch (type) {
                case 7:
                    specialCount += delta;
                    return specialCount;
                default:
                    return 0;
                case 6:
                    bottomCount += delta;
                    return bottomCount;
                case 5:
                    topCount += delta;
                    return topCount;
                case 4:
                    floatingCount += delta;
                    return floatingCount;
                case 1:
                    normalCount += delta;
                    return normalCount;
            }
        }

        public int addTotalCount(int delta) {
            totalCount += delta;
            return totalCount;
        }

        /**
         * Items are pooled only while released is false.
         */
        public void addToPool(BaseDanmaku item) {
            if (!released) {
                itemPool.add(item);
            }
        }

        public void reset() {
            // The finished frame's total is saved in lastTotalCount before zeroing; maxFrameTime,
            // minFrameTime, visibleCount, maxItems and currentItem are left as they are.
            lastTotalCount = totalCount;
            totalCount = 0;
            specialCount = 0;
            floatingCount = 0;
            topCount = 0;
            bottomCount = 0;
            normalCount = 0;
            drawTime = 0L;
            lastDrawTime = 0L;
            cacheTime = 0L;
            frameTime = 0L;
            hasDrawn = false;
            // Only the pool clear runs under the lock on this DrawState.
            synchronized (this) {
                itemPool.clear();
            }
        }

        public int lastTotalCount;
        public int normalCount;
        public int bottomCount;
        public int topCount;
        public int floatingCount;
        public int specialCount;
        public int totalCount;
        public boolean hasDrawn;
        public BaseDanmaku currentItem;

        public int visibleCount;
        public int maxItems;
        public boolean enabled;
        public DanmakuTimer renderList;

        /**
         * Each state creates its own timer and its own item pool.
         */
        public DrawState() {
            this.renderList = new DanmakuTimer();
            this.itemPool = new master.flame.danmaku.danmaku.model.android.Danmakus(4);
        }

        /**
         * A null source is ignored; the pool, released flag, currentItem, visibleCount, maxItems,
         * enabled and renderList are not copied.
         */
        public void copyFrom(DrawState o) {
            if (o == null) {
                return;
            }
            lastTotalCount = o.lastTotalCount;
            normalCount = o.normalCount;
            bottomCount = o.bottomCount;
            topCount = o.topCount;
            floatingCount = o.floatingCount;
            specialCount = o.specialCount;
            totalCount = o.totalCount;
            drawTime = o.drawTime;
            cacheTime = o.cacheTime;
            lastDrawTime = o.lastDrawTime;
            hasDrawn = o.hasDrawn;
            frameTime = o.frameTime;
            maxFrameTime = o.maxFrameTime;
            minFrameTime = o.minFrameTime;
        }

    }

    public static interface DrawCallback {
        void onItem(BaseDanmaku item);
    }
}
