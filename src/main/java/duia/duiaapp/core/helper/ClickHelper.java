package duia.duiaapp.core.helper;

import android.view.View;

import com.evdanix.tool_core.helper.BindingClickHelper;

/**
 * Click binding of the core views (title bar, prompt): runs the action on a tap; repeated taps
 * within the throttle window count once.
 */
public final class ClickHelper {

    private ClickHelper() {
    }

    public static void setClickListener(View view, final Runnable action) {
        if (view == null) {
            return;
        }
        BindingClickHelper.bindClick(view, v -> action.run());
    }
}
