/*
 * Shows a centred dialog with choices for leaving a live session. It is 80% of the screen width
 * and dims what is behind it. The back key closes it, but a touch outside does not. Leave, rating
 * and consult each call the optional OnBackListener and then dismiss the dialog. The cancel icon
 * only dismisses it.
 */
package duia.living.sdk.core.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.helper.common.CommonUtils;

@NBSInstrumented
public class LivingBackDialog extends BaseDialogHelper implements View.OnClickListener {

    public Context context;
    OnBackListener operatorListener;

    /**
     * Each call returns a new, configured dialog; none is cached.
     */
    public static LivingBackDialog getInstance(){
        LivingBackDialog dialogFragment = new LivingBackDialog();
        dialogFragment.setCanceledBack(true);
        dialogFragment.setCanceledOnTouchOutside(false);
        dialogFragment.setGravity(Gravity.CENTER);
        dialogFragment.setWidth(0.8f);
        return dialogFragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog__back_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dim flag is set here, after the base class's onActivityCreated has run.
        this.isDimEnabled = true;
        View view = getView();
        LinearLayout bgLayout = view.findViewById(R.id.ll_content_layout);
        // The content background is built in code from the white colour resources rather than
        // taken from the layout.
        bgLayout.setBackground(CommonUtils.setDrawable(8, 0, R.color.cl_ffffff, R.color.cl_ffffff));
        TextView leave = view.findViewById(R.id.tv_leave_living);
        RelativeLayout pingfen = view.findViewById(R.id.rl_pingfen);
        LinearLayout consult = view.findViewById(R.id.ll_advisory_teacher);
        ImageView cancel = view.findViewById(R.id.iv_cancel);
        leave.setOnClickListener(this);
        pingfen.setOnClickListener(this);
        consult.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter call here and the exit call at the end wrap every branch; there is no early
        // return, so the exit call always runs.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        if (id == R.id.tv_leave_living) {
            // The null check lets the dialog work without a listener; it still dismisses.
            if (operatorListener != null) {
                operatorListener.leave();
            }
            dismiss();
        } else if (id == R.id.rl_pingfen) {
            if (operatorListener != null) {
                operatorListener.pingfen();
            }
            dismiss();
        } else if (id == R.id.ll_advisory_teacher) {
            if (operatorListener != null) {
                operatorListener.consult();
            }
            dismiss();
        } else if (id == R.id.iv_cancel) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A later call replaces the earlier listener; set it before the user can tap.
     */
    public void setOnBackListener(OnBackListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    /**
     * onClick calls at most one of these per tap, always before dismiss.
     */
    public interface OnBackListener {
        //离开直播
        void leave();

        //评分
        void pingfen();

        //咨询老师
        void consult();
    }
}
