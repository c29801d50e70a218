package duia.duiaapp.login.core.helper;

/**
 * Base of the login module's dialogs: the module dialog base of tool_core, with the login
 * module's names for its settings.
 */
public abstract class BaseDialogHelper extends com.evdanix.tool_core.helper.BaseDialogHelper {

    protected void setBackCancelable(boolean cancelable) {
        setCanceledBack(cancelable);
    }

    protected void setWidthRatio(float ratio) {
        setWidth(ratio);
    }
}
