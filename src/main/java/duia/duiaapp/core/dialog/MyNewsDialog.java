/*
 * Presents a fixed-text dialog with cancel and confirm buttons. The layout is inflated and given a
 * rounded background, and both buttons are wired to onViewClick. Cancel closes the dialog, and
 * confirm hands a new NewsPageAction to ActionDispatcher.
 */
package duia.duiaapp.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.resource.AppResources;
import duia.duiaapp.core.contract.DialogContract;
import duia.duiaapp.core.dialog.action.NewsPageAction;
import duia.duiaapp.core.helper.ActionDispatcher;
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.core.helper.ViewClickHelper;
import app.helper.StringUtils2;

@NBSInstrumented
public class MyNewsDialog extends BaseDialogHelper implements DialogContract.ClickListener {
    @Override
    public View onCreateDialogView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(AppResources.LayoutRes.dialog_mynews, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // There are no text fields to restore, because all of the wording comes from the inflated
        // layout.
        View view = getView();
        RelativeLayout rlContentLayout = view.findViewById(AppResources.IdRes.rl_content_layout);
        // rounded white background
        rlContentLayout.setBackground(StringUtils2.createRoundDrawable(8, 0, AppResources.ColorRes.cl_ffffff,
                AppResources.ColorRes.cl_ffffff));
        TextView tvCancle = view.findViewById(AppResources.IdRes.tv_cancel);
        TextView tvOk = view.findViewById(AppResources.IdRes.tv_ok);
        ViewClickHelper.bindClick(tvCancle, this);
        ViewClickHelper.bindClick(tvOk, this);
    }

    @Override
    public void onViewClick(View v) {
        // The instrumentation enter and exit calls bracket both branches, and there is no return
        // between them, so each click reaches onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == AppResources.IdRes.tv_cancel) {
            dismiss();
        } else if (id == AppResources.IdRes.tv_ok) {
            // Unlike the cancel branch, this does not call dismiss(), so the dialog itself stays
            // open after the action is dispatched.
            ActionDispatcher.dispatch(new NewsPageAction());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
