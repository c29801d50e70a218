/*
 * Shows a centred dialog about a missing permission, with a cancel button and an OK button.
 * getInstance builds it so the back key and an outside tap can close it. createView inflates the
 * layout, and onActivityCreated styles it and wires both buttons to onClick. OK opens the runtime
 * permission settings through PermissionManager, using the activity given to setContext, so
 * setContext must run before the user can tap OK. Either button then dismisses the dialog.
 */
package duia.duiaapp.login.core.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;

import app.helper.StringUtils2;

import permission.PermissionManager;

@NBSInstrumented
public class OutOfPermissionDialog extends BaseDialogHelper implements View.OnClickListener {

    private Activity mContext;

    /**
     * Use this factory rather than the constructor, because it is the only place where the cancel
     * and gravity settings are applied.
     */
    public static OutOfPermissionDialog getInstance() {
        OutOfPermissionDialog mOutOfPermissionDialog = new OutOfPermissionDialog();
        mOutOfPermissionDialog.setCanceledBack(true);
        mOutOfPermissionDialog.setCanceledOnTouchOutside(true);
        mOutOfPermissionDialog.setGravity(Gravity.CENTER);
        return mOutOfPermissionDialog;
    }

    @Override
    public View createView(Context arg0, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_permission,container,false);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        View view = getView();
        RelativeLayout contentLayout = view.findViewById(R.id.rl_content_layout);
        // Both colour arguments use the same white resource, with 8 as the first numeric argument.
        contentLayout.setBackground(StringUtils2.createRoundDrawable(8, 0, R.color.cl_ffffff, R.color.cl_ffffff));
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok  = view.findViewById(R.id.tv_ok);
        TextView tv_title  = view.findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();

        } else if (id == R.id.tv_ok) {
            // The activity stored by setContext is the one handed to PermissionManager, and the
            // settings request is started with code 1 before the dialog closes.
            PermissionManager.with(mContext).runtime().setting().start(1);
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The stored activity is read only on the OK path; if this was never called,
     * PermissionManager.with receives null.
     */
    public void setContext(Activity mContext){
        this.mContext = mContext;
    }
}
