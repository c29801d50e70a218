/*
 * Lays rows out in a vertical, non-reversed list and swaps the smooth scroll for one paced by
 * millisecondsPerInch, so a glide to a new chat row takes longer per pixel than the library
 * default. Each smoothScrollToPosition builds a fresh scroller that reads the field when it works
 * out its speed, so setSpeed affects glides started after it.
 */
package duia.living.sdk.living.chat.view.autorecycleview;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** Vertical list layout whose smooth scroll runs slower than the default, so new chat rows glide in. */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /** Milliseconds per inch of the smooth scroll (the platform's default is 25). */
    private float millisecondsPerInch = 60f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, VERTICAL, false);
    }

    public void setSpeed(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Hands the direction toward the target row back to LinearLayoutManager.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel: 60 ms per inch on a 480 dpi screen gives
                // 0.125 ms per pixel, so a 1000 px glide takes about 125 ms.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        // The target must be set before the scroll starts.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
