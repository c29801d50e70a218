/*
 * Shows a centered dialog with two buttons that ask for a code to be sent by voice or by message.
 * The caller registers a loginDialogClick through loginDialogOnClick. onClick calls the matching
 * method on it and then dismisses the dialog. The back key cancels the dialog, but a touch outside
 * does not.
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
public class LoginSendCodeDialog extends BaseDialogHelper implements ClickListener {
    /**
     * Must be set through loginDialogOnClick before either button is tapped, because onClick calls
     * it without a null check.
     */
    loginDialogClick click;

    public static LoginSendCodeDialog getInstance(){
        LoginSendCodeDialog dialog = new LoginSendCodeDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_login_sendcode, parent, false);
    }

    /**
     * Reports which of the two send buttons was chosen. Exactly one method runs per handled tap.
     */
    public interface loginDialogClick {
        void voiceSend();
        void msgSend();
    }

    public void loginDialogOnClick(loginDialogClick click) {
        this.click = click;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        View cl_send_layout = view.findViewById(R.id.cl_send_layout);
        cl_send_layout.setBackground(ListUtils.createShapeDrawable(8, 0, R.color.cl_ffffff, R.color.cl_ffffff));
        TextView tv_voicesend= view.findViewById(R.id.tv_voicesend);
        TextView tv_msgsend= view.findViewById(R.id.tv_msgsend);
        // Both buttons use this dialog as their ClickListener, and onClick tells them apart by
        // view id.
        BindingClickHelper.bindClick(tv_msgsend,this);
        BindingClickHelper.bindClick(tv_voicesend,this);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // The callback runs before dismiss, so the caller acts while the dialog is still attached.
        if (i == R.id.tv_voicesend) {
            click.voiceSend();
            dismiss();
        } else if (i == R.id.tv_msgsend) {
            click.msgSend();
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
