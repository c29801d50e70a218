/*
 * Shows a centered dialog with two buttons: one calls FaceLoginHelper's startZhichi and then
 * closes the dialog, and the other only closes it. getInstance builds the dialog so that the back
 * key or a touch outside it cancels it. createView inflates the layout, and onActivityCreated
 * binds both buttons to onClick once that view exists.
 */
package duia.duiaapp.login.core.view;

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
import duia.duiaapp.login.core.helper.FaceLoginHelper;

import com.evdanix.tool_core.utils.ListUtils;

@NBSInstrumented
public class FaceCountOverDialog extends BaseDialogHelper implements View.OnClickListener {
    private Context mContext;
    public static FaceCountOverDialog getInstance(){
        FaceCountOverDialog dialog = new FaceCountOverDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_face_count, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        RelativeLayout cl_success_layout = view.findViewById(R.id.rl_content_layout);
        cl_success_layout.setBackground(ListUtils.createShapeDrawable(8, 0, R.color.cl_ffffff, R.color.cl_ffffff));
        TextView tv_teacher= view.findViewById(R.id.tv_teacher);
        TextView tv_ok= view.findViewById(R.id.tv_ok);
        TextView tv_title= view.findViewById(R.id.tv_title);
        // Bold is faked through the text Paint, so the title's typeface stays unchanged.
        tv_title.getPaint().setFakeBoldText(true);
        tv_teacher.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole click. Any early return added
        // between them would skip the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.tv_teacher) {
            // The helper call runs before dismiss, so the dialog is still showing while
            // startZhichi executes.
            FaceLoginHelper.getInstance().startZhichi();
            dismiss();
        } else if (i == R.id.tv_ok) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
