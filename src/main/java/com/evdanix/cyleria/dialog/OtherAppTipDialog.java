/*
 * Shows a tip dialog that can open another app. onActivityCreated binds the close icon, the root
 * container and a clickable area to onClick. Close and root taps dismiss. A tap on the clickable
 * area passes a fixed package name to StringUtils2.openApp and leaves the dialog open.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.helper.StringUtils2;

@NBSInstrumented
public class OtherAppTipDialog extends BaseDialogHelper implements ClickListener {

    public static OtherAppTipDialog createOtherAppTipDialog(boolean isCanceledBack, boolean canceledOnTouchOutside, int gravity) {
        OtherAppTipDialog dialog = new OtherAppTipDialog();
        dialog.setCanceledBack(isCanceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_other_app_tip, container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        // Binding is skipped when there is no view, which avoids a NullPointerException at
        // findViewById.
        if (rootView != null){
            BindingClickHelper.bindClick(rootView.findViewById(R.id.iv_close),this);
            BindingClickHelper.bindClick(rootView.findViewById(R.id.cl_root),this);
            BindingClickHelper.bindClick(rootView.findViewById(R.id.v_click),this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The root container fills the dialog area, so a tap on it dismisses in the same way as
        // the close icon, whatever the outside-touch flag says.
        if (id == R.id.iv_close || id == R.id.cl_root) {
            dismiss();
        } else if (id == R.id.v_click) {
            // The dialog stays open after this call; it is closed only through the close icon or
            // the root container.
            StringUtils2.openApp(getContext(), "com.evdanix.duiaapp");
        }
    }
}
