/*
 * Shows a centered dialog that asks the user to confirm or cancel logging out. The caller supplies
 * a loginDialogClick through logoutDialogOnClick. onClick calls confirm or cancel on it and then
 * dismisses the dialog. The back key closes the dialog, but a touch outside does not.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;

import com.evdanix.tool_core.utils.ListUtils;

@NBSInstrumented
public class LogoutTwiceDialog extends BaseDialogHelper implements ClickListener {
    /**
     * Has to be set through logoutDialogOnClick before the user taps, since onClick dereferences
     * it directly.
     */
    loginDialogClick click;



    public static LogoutTwiceDialog getInstance(){
        LogoutTwiceDialog dialog = new LogoutTwiceDialog();
        dialog.setCanceledBack(true);
        // Outside touches are ignored so that only a button or the back key ends the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_logout_twice, parent, false);
    }

    /**
     * Unlike the back key, each button reports its choice here before the dialog closes.
     * Dismissing with back calls neither method.
     */
    public interface loginDialogClick {
        void confirm();
        void cancel();
    }

    public void logoutDialogOnClick(loginDialogClick click) {
        this.click = click;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        View logout_layout = view.findViewById(R.id.logout_layout);
        logout_layout.setBackground(ListUtils.createShapeDrawable(8, 0, R.color.cl_ffffff, R.color.cl_ffffff));




        TextView tv_confirm_logout= view.findViewById(R.id.tv_confirm_logout);
        TextView tv_cancel_logout= view.findViewById(R.id.tv_cancel_logout);
        // Both buttons go to this dialog's onClick, which branches on the view id.
        BindingClickHelper.bindClick(tv_confirm_logout,this);
        BindingClickHelper.bindClick(tv_cancel_logout,this);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.tv_confirm_logout) {
            // confirm runs before dismiss, so the listener sees the dialog still attached.
            click.confirm();
            dismiss();
        } else if (i == R.id.tv_cancel_logout) {
            click.cancel();
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
