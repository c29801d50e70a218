/*
 * GestureDetector that reports one-finger downs, drags and taps to a PanListener.
 */
package zoom;

import android.content.Context;
import android.view.GestureDetector;

class TapDetector extends GestureDetector {
    /**
     * 构造函数
     */
    TapDetector(Context context, PanListener gesturesListener) {
        super(context, gesturesListener);
    }
}
