// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// makes danmaku items of a type, timed by the context's settings.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    private DanmakuContext sLastConfig;

    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, sLastConfig);
    }

    public BaseDanmaku createDanmaku(final int type, DanmakuContext context) {
        if (context != null) sLastConfig = context;
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
            case BaseDanmaku.TYPE_SCROLL_LR:
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
            case BaseDanmaku.TYPE_SPECIAL:
                return new BaseDanmaku() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
            default:
                return null;
        }
    }

    /** Takes the context whose settings later items follow. */
    public void updateDurationFactor(DanmakuContext context) {
        sLastConfig = context;
    }
}
