package duia.living.sdk.core.helper.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the live room's dialogs: the app's dialog base (gravity, width, cancel rules), with the
 * dim-behind switch as a field that a dialog sets while it builds its views (it takes effect when
 * the dialog starts), and the content either given as a layout (setLayoutId) or built in
 * createView. mWindow is the dialog's window once it has started.
 */
public abstract class BaseDialogHelper extends com.evdanix.tool_core.helper.BaseDialogHelper {

    protected boolean isDimEnabled = true;
    protected Window mWindow;

    /** The dialog's layout; dialogs that build their view in createView leave it 0. */
    protected int setLayoutId() {
        return 0;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        int layoutId = setLayoutId();
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) mWindow = dialog.getWindow();
        setDimEnabled(isDimEnabled);
        super.onStart();
    }
}
