/*
 * Shows a centered confirm dialog with cancel and OK buttons and passes each tap to a
 * DeviceCheckListener. Back can cancel the dialog but an outside touch cannot. Neither button
 * dismisses the dialog here, so the listener decides whether to close it, and with no listener set
 * the buttons do nothing.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.helper.StringUtils2;

@NBSInstrumented
public class DeviceCheckDialog extends BaseDialogHelper implements ClickListener {
    private DeviceCheckListener listener;
    public static DeviceCheckDialog newInstance(){
        DeviceCheckDialog dialog = new DeviceCheckDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    public DeviceCheckDialog(){

    }

    public void setListener(DeviceCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.ai_dialog_device_check,viewGroup,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        RelativeLayout rlContent = view.findViewById(R.id.rl_content_layout);
        rlContent.setBackground(StringUtils2.createBackground(8, 0, R.color.cl_ffffff, R.color.cl_ffffff));

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // Fake bold makes the title heavier through the text paint instead of switching to a bold
        // typeface.
        tvTitle.getPaint().setFakeBoldText(true);
        BindingClickHelper.bindClick(tvCancel,this);
        BindingClickHelper.bindClick(tvOk,this);
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by view id, since both use this dialog as their click
        // listener.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if(listener!=null){
                listener.onCancel();
            }
        } else if (id == R.id.tv_ok) {
            if(listener!=null){
                listener.onConfirm();
            }
        }
    }

    public interface DeviceCheckListener{
        void onCancel();
        void onConfirm();
    }
}
