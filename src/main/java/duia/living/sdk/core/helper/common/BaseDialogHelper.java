package duia.living.sdk.core.helper.common;

/**
 * Base of the live room's dialogs: the app's dialog base (gravity, width, cancel rules), with the
 * dim-behind switch as a field that a dialog sets while it builds its views; it takes effect when
 * the dialog starts.
 */
public abstract class BaseDialogHelper extends com.evdanix.tool_core.helper.BaseDialogHelper {

    protected boolean isDimEnabled = true;

    @Override
    public void onStart() {
        setDimEnabled(isDimEnabled);
        super.onStart();
    }
}
