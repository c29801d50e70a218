// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// one danmaku item with the fields the callers set.
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_SPECIAL = 7;

    private long time;
    public CharSequence text;
    public String[] lines;
    public Object obj;
    public int textColor;
    public int textShadowColor;
    public int underlineColor;
    public float textSize = -1;
    public int borderColor;
    public int padding;
    public byte priority;
    public boolean isLive;
    public int index;
    public float paintWidth = -1;
    public float paintHeight = -1;

    /** how long the item stays on screen (ms) */
    public long duration = 3800;
    /** the clock the item is shown by; null until it is put on a view */
    public DanmakuTimer timer;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public abstract int getType();

    public long getDuration() {
        return duration;
    }

    /** when the item appears (its time; no offset in this stand-in) */
    public long getActualTime() {
        return time;
    }

    /** whether the clock has run past the item's end */
    public boolean isTimeOut() {
        return timer != null && timer.currMillisecond - getActualTime() > getDuration();
    }

    /** whether the item is off screen at the clock's time (before its start or after its end) */
    public boolean isOutside() {
        return timer != null && (timer.currMillisecond < getActualTime() || isTimeOut());
    }

    /**
     * Where the item stands at the given time, as {left, top, right, bottom}; null outside its show
     * time. Scrolling items cross the display in their duration, fixed ones stay centred at the top
     * or bottom.
     */
    public float[] getRectAtTime(IDisplayer disp, long currTime) {
        long elapsed = currTime - getActualTime();
        if (elapsed < 0 || elapsed > getDuration()) return null;
        float width = Math.max(paintWidth, 0);
        float height = Math.max(paintHeight, 0);
        float progress = getDuration() == 0 ? 1f : (float) elapsed / getDuration();
        float left;
        float top = 0;
        switch (getType()) {
            case TYPE_SCROLL_RL:
                left = disp.getWidth() - progress * (disp.getWidth() + width);
                break;
            case TYPE_SCROLL_LR:
                left = progress * (disp.getWidth() + width) - width;
                break;
            case TYPE_FIX_BOTTOM:
                left = (disp.getWidth() - width) / 2;
                top = disp.getHeight() - height;
                break;
            default:
                left = (disp.getWidth() - width) / 2;
                break;
        }
        return new float[]{left, top, left + width, top + height};
    }
}
