/*
 * Shows a payment-top-up prompt that cannot be closed with the back key or a touch outside.
 * onActivityCreated binds the close icon and the action button to onClick. The action button runs
 * the caller's listener and then dismisses. The close icon only dismisses.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 补款提示弹框
 */
@NBSInstrumented
public class PayBuKuanDialog extends BaseDialogHelper implements ClickListener {

    private ClickListener listener;

    /**
     * With both cancel flags off, the user can leave only through the close icon or the action
     * button.
     */
    public static PayBuKuanDialog createPayBuKuanDialog() {
        PayBuKuanDialog dialog = new PayBuKuanDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }


    public PayBuKuanDialog setListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_pay_bukuan, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        // getView() is used without a null check, so binding depends on createView having returned
        // the layout.
        BindingClickHelper.bindClick(rootView.findViewById(R.id.iv_close), this);
        BindingClickHelper.bindClick(rootView.findViewById(R.id.tv_action), this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The listener runs before dismiss and only for the action button; a tap on close never
        // reaches the listener.
        if (id == R.id.tv_action) {
            if (listener != null) {
                listener.onClick(view);
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
