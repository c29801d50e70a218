package duia.living.sdk.core.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * Base of the live SDK's own dialogs (red packet, score comment ...): the app's dialog base, whose
 * window options (gravity, animation, dim, cancel) the dialogs' factories set from outside. A
 * dialog names its layout (getLayoutId); its window is at hand from onStart on.
 */
public abstract class LivingBaseDialogHelper extends BaseDialogHelper {

    /** The dialog's window, set in onStart (null before and after the dialog shows). */
    protected Window window;

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
    }

    /** The dialog's layout. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog() != null ? getDialog().getWindow() : null;
    }

    /** Lets go of the window when the dialog is destroyed. */
    protected void release() {
        window = null;
    }
}
