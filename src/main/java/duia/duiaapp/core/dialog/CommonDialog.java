/*
 * Shows a two-button confirmation dialog whose message and button labels come from package-level
 * fields set before display. onCreateDialogView inflates the layout, and onActivityCreated paints
 * a rounded background, copies the three strings into their TextViews and routes both buttons to
 * onViewClick. A click closes the dialog and then reports the choice through the optional
 * ResultListener.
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
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.core.helper.ViewClickHelper;
import app.helper.StringUtils2;

@NBSInstrumented
public class CommonDialog extends BaseDialogHelper implements DialogContract.ClickListener {

    /**
     * These fields are package-private and are applied only in onActivityCreated, so they must be
     * set before the view is created. Unlike the sibling dialogs, they are not written to the
     * saved Bundle.
     */
    String okText;
    String cancelText;
    String content;
    ResultListener callback;
    
    @Override
    public View onCreateDialogView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(AppResources.LayoutRes.dialog_common, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        RelativeLayout rlContentLayout = view.findViewById(AppResources.IdRes.rl_content_layout);
        // rounded white background
        rlContentLayout.setBackground(StringUtils2.createRoundDrawable(8, 0, AppResources.ColorRes.cl_ffffff,
                AppResources.ColorRes.cl_ffffff));
        TextView tvCancle = view.findViewById(AppResources.IdRes.tv_cancel);
        TextView tvOk = view.findViewById(AppResources.IdRes.tv_ok);
        TextView tvContent = view.findViewById(AppResources.IdRes.tv_content);
        ViewClickHelper.bindClick(tvCancle, this);
        ViewClickHelper.bindClick(tvOk, this);
        // There is no empty check here, so a null field goes straight to setText, which a TextView
        // shows as empty text.
        tvOk.setText(okText);
        tvCancle.setText(cancelText);
        tvContent.setText(content);
    }

    @Override
    public void onViewClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == AppResources.IdRes.tv_cancel) {
            dismiss();
            // The dialog is dismissed before the listener runs; a null callback is skipped.
            if (callback != null) callback.onCancel();
        } else if (id == AppResources.IdRes.tv_ok) {
            dismiss();
            if (callback != null) callback.onOk();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Each click on a button gets exactly one of onOk or onCancel, and only after dismiss() has
     * already been called.
     */
    public interface ResultListener{
        void onOk();
        void onCancel();
    }
}
