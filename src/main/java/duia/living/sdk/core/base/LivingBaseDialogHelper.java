package duia.living.sdk.core.base;

import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * Base of the live SDK's own dialogs (red packet ...): the app's dialog base, whose window options
 * (gravity, animation, dim, cancel) the dialogs' factories set from outside.
 */
public abstract class LivingBaseDialogHelper extends BaseDialogHelper {

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
    }
}
