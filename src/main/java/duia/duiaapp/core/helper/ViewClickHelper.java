package duia.duiaapp.core.helper;

import android.view.View;

import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.duiaapp.core.contract.DialogContract;

/**
 * Binds a dialog view's clicks to its DialogContract.ClickListener (repeated taps within the
 * throttle window count once).
 */
public final class ViewClickHelper {

    private ViewClickHelper() {
    }

    public static void bindClick(View view, final DialogContract.ClickListener listener) {
        if (view == null) {
            return;
        }
        BindingClickHelper.bindClick(view, listener::onViewClick);
    }
}
