package duia.duiaapp.login.core.helper;

/**
 * Base of the login module's dialogs: the module dialog base of tool_core.
 */
public abstract class BaseDialogHelper extends com.evdanix.tool_core.helper.BaseDialogHelper {
}
