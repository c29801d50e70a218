/*
 * Pinch detector bound to a ScaleListener; each touch event goes straight to ScaleGestureDetector,
 * which drives the listener's begin, scale and end callbacks.
 */
package zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class PinchDetector extends ScaleGestureDetector {
    // 构造函数
    PinchDetector(Context context, ScaleListener eventsListener) {
        super(context, eventsListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 调用父类的onTouchEvent方法
        return super.onTouchEvent(event);
    }
}
