/*
 * Shows a centered dialog that asks the user about a permission and reports the choice through an
 * optional listener. getInstance builds a configured dialog: the back key cancels it, touches
 * outside do not, it gets a width factor of 0.8 and a custom animation. createView supplies the
 * layout, and onActivityCreated binds both buttons to this object. onClick passes the tap to
 * onCancel or onOpen and then closes the dialog.
 */
package duia.living.sdk.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import duia.living.sdk.core.helper.common.BaseDialogHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;

/**
 * @描述 应用权限提示
 */
@NBSInstrumented
public class FloatPermissionDialog extends BaseDialogHelper implements View.OnClickListener {
    private TextView mTv_float_ok;
    private TextView mTv_float_cancel;
    public static FloatPermissionDialog getInstance() {
       FloatPermissionDialog dialog = new FloatPermissionDialog();
        // getInstance applies all window settings, so callers get a ready dialog, but the listener
        // must still be set separately before any tap.
        dialog.setCanceledBack(true);
        dialog.setWidth(0.8f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        dialog.setAnimations(R.style.LivingFloatwindowDialogAnim);

        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.lv_dialog_float_permission_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        isDimEnabled = true;
        // Views are looked up after the base onActivityCreated, when getView() returns the layout
        // inflated in createView.
        mTv_float_cancel = view.findViewById(R.id.tv_float_cancel);
        mTv_float_ok = view.findViewById(R.id.tv_float_ok);
        mTv_float_cancel.setOnClickListener(this);
        mTv_float_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Buttons are matched by reference, not by id, so a click from any other view skips both
        // branches and only dismisses.
        if (mTv_float_cancel == v) {
            if (mOnFloatPermissionClick != null) {
                mOnFloatPermissionClick.onCancel();
            }
        } else if (mTv_float_ok == v) {
            if (mOnFloatPermissionClick != null) {
                mOnFloatPermissionClick.onOpen();
            }
        }
        // Dismissal runs on every click, listener or not, so with a null listener either button
        // just closes the dialog.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Optional; while it is null, the buttons only close the dialog.
     */
    private onFloatPermissionClick mOnFloatPermissionClick;

    public void setOnFloatPermissionClick(onFloatPermissionClick onFloatPermissionClick) {
        this.mOnFloatPermissionClick = onFloatPermissionClick;
    }

    public interface onFloatPermissionClick {
        void onCancel();

        void onOpen();
    }
}
