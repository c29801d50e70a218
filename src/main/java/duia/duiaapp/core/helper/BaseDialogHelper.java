package duia.duiaapp.core.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the core module's dialogs: the tool_core dialog base, whose view comes from
 * onCreateDialogView.
 */
public abstract class BaseDialogHelper extends com.evdanix.tool_core.helper.BaseDialogHelper {

    public abstract View onCreateDialogView(Context context, LayoutInflater inflater, ViewGroup viewGroup);

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return onCreateDialogView(context, inflater, container);
    }
}
