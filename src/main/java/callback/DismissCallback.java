package callback;

import android.view.View;

/**
 * 消失
 */

public interface DismissCallback {
    /**
     * 消失的回调
     */
    void onDismiss(View v);
}
