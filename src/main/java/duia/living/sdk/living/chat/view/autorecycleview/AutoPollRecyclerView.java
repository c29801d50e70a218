package duia.living.sdk.living.chat.view.autorecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Chat list that scrolls new rows in by itself: start() glides to the newest row and, when the
 * glide ends without the user taking over, tells the ScrollAnimListener (isStop false); a touch or
 * stop() ends the glide (isStop true).
 */
public class AutoPollRecyclerView extends RecyclerView {

    public interface ScrollAnimListener {
        void scrollAnimListener(boolean isStop);
    }

    private ScrollAnimListener scrollAnimListener;
    private boolean running;
    private boolean stopped;
    private int index;

    public AutoPollRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public AutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && running) {
                    running = false;
                    if (scrollAnimListener != null) scrollAnimListener.scrollAnimListener(stopped);
                }
            }
        });
    }

    /**
     * Glides to the newest row.
     *
     * @param istop      first rows of the room (jump without gliding)
     * @param addedCount rows just added
     * @param total      rows in the list now
     * @param fromBottom the user asked for the bottom
     */
    public void start(boolean istop, int addedCount, int total, boolean fromBottom) {
        if (total <= 0) return;
        stopped = false;
        index = total - 1;
        if (istop || fromBottom || getLayoutManager() == null) {
            scrollToPosition(index);
            if (scrollAnimListener != null && !running) scrollAnimListener.scrollAnimListener(false);
            return;
        }
        running = true;
        smoothScrollToPosition(index);
    }

    public void setScrollAnimListener(ScrollAnimListener listener) {
        this.scrollAnimListener = listener;
    }

    /** Ends the glide where it is. */
    public void stop() {
        stopped = true;
        stopScroll();
    }

    /** Ends the glide and forgets the listener (the room is left). */
    public void stopForDestroy() {
        stop();
        running = false;
        scrollAnimListener = null;
    }

    /** Sets the row the list stands at (after its data was replaced). */
    public void resetIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && running) {
            stopped = true;
        }
        return super.onTouchEvent(e);
    }
}
