/*
 * Shows a centred dialog built from the ai_dialog_mynews layout, with a cancel button and an ok
 * button. The factory lets the back key cancel it but not a touch outside. onActivityCreated finds
 * the inflated views, gives the content a white rounded background, bolds the title and sends both
 * buttons to onClick. Cancel dismisses the dialog. Ok posts an EventMyNewsDialog on the event bus
 * and does not dismiss the dialog itself.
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

import androidx.annotation.Nullable;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.event.EventMyNewsDialog;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.helper.StringUtils2;

@NBSInstrumented
public class MyNewsDialog extends BaseDialogHelper implements ClickListener {

    /**
     * Builds a dialog that closes on the back key but stays open on a touch outside it, centred on
     * screen; callers need no other setup.
     */
    public static MyNewsDialog createMyNewsDialog() {
        MyNewsDialog myNewsDialog = new MyNewsDialog();
        myNewsDialog.setCanceledBack(true);
        myNewsDialog.setCanceledOnTouchOutside(false);
        myNewsDialog.setGravity(Gravity.CENTER);
        return myNewsDialog;

    }


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_mynews, container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        // getView() is used without a null check, so this step depends on createView having
        // returned the inflated layout.
        RelativeLayout rlContentLayout = rootView.findViewById(R.id.rl_content_layout);
        rlContentLayout.setBackground(StringUtils2.getRoundedDrawable(8,0,R.color.cl_ffffff,R.color.cl_ffffff));

        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        TextView tvOk = rootView.findViewById(R.id.tv_ok);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        // Bolds the title by drawing it through its Paint, so the TextView's typeface is left as
        // it is.
        tvTitle.getPaint().setFakeBoldText(true);

        BindingClickHelper.bindClick(tvCancel,this);
        BindingClickHelper.bindClick(tvOk,this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_ok) {
            // Unlike cancel, this branch leaves the dialog open; anything that reacts to the
            // posted event decides what happens next.
            EventBusHelper.post(new EventMyNewsDialog());
        }
    }
}
