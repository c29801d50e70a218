/*
 * A message dialog with two action buttons. Callers chain the setters to store the message, button
 * labels, right-button color and click listeners before it is shown. onActivityCreated first
 * restores those values from a saved Bundle if one exists, then pushes each non-empty value into
 * the inflated views. A tap on either button runs that side's listener and then dismisses.
 * onSaveInstanceState writes back only the values that were set.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;

/**
 * 描述	      双按钮、文案弹出层
 */

@NBSInstrumented
public class TwoBtContentDialog extends BaseDialogHelper implements ClickListener {

    private TextView contentTv;
    private TextView actionLeftTv;
    private TextView actionRightTv;
    private String contentSt;
    private String actionLeftSt;
    private String actionRightSt;
    /**
     * -1 means no color was chosen; only values above zero are applied to the view or saved.
     */
    private @ColorRes int btRightColor=-1;
    private ClickListener leftListener;
    private ClickListener rightListener;

    /**
     * Builds the dialog and passes the back-key cancel, outside-touch cancel and gravity settings
     * to the base helper before it is shown.
     */
    public static TwoBtContentDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtContentDialog fragment = new TwoBtContentDialog();
        fragment.setCanceledBack(canceledBack);
        fragment.setCanceledOnTouchOutside(canceledOnTouchOutside);
        fragment.setGravity(gravity);
        return fragment;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_twobt_content, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the fields are overwritten from the Bundle; a key that was never saved
        // gives null text, and getInt on a missing "btRightColor" gives 0, which fails the
        // greater-than-zero check below, so the layout's color stays.
        if (savedInstanceState != null) {
            contentSt = savedInstanceState.getString("content");
            actionLeftSt = savedInstanceState.getString("actionLeft");
            actionRightSt = savedInstanceState.getString("actionRight");
            btRightColor = savedInstanceState.getInt("btRightColor");
        }
        View view = getView();
        contentTv = view.findViewById(R.id.tv_content);
        actionLeftTv = view.findViewById(R.id.tv_action_left);
        actionRightTv = view.findViewById(R.id.tv_action_right);
        // Null or empty strings leave the layout's default text in place.
        if (!TextUtils.isEmpty(contentSt)) {
            contentTv.setText(contentSt);
        }
        if (!TextUtils.isEmpty(actionLeftSt)) {
            actionLeftTv.setText(actionLeftSt);
        }
        if (!TextUtils.isEmpty(actionRightSt)) {
            actionRightTv.setText(actionRightSt);
        }
        if (btRightColor>0){
            actionRightTv.setTextColor(ContextCompat.getColor(getContext(),btRightColor));
        }
        // Both buttons route to this class's onClick, which tells them apart by view id.
        BindingClickHelper.bindClick(actionRightTv, this);
        BindingClickHelper.bindClick(actionLeftTv, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        // The listener runs before dismiss, and the dialog dismisses even when no listener was
        // set; listeners are not saved in the Bundle, so after recreation a tap only dismisses
        // unless the setters are called again.
        if (id == R.id.tv_action_left) {
            if (leftListener != null) {
                leftListener.onClick(v);
            }
            dismiss();
        } else if (id == R.id.tv_action_right) {
            if (rightListener != null) {
                rightListener.onClick(v);
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty values are saved, which matches the null and zero defaults
        // onActivityCreated sees for absent keys.
        if (!TextUtils.isEmpty(contentSt)) {
            outState.putString("content", contentSt);
        }
        if (!TextUtils.isEmpty(actionLeftSt)) {
            outState.putString("actionLeft", actionLeftSt);
        }
        if (!TextUtils.isEmpty(actionRightSt)) {
            outState.putString("actionRight", actionRightSt);
        }
        if (btRightColor>0){
            outState.putInt("btRightColor",btRightColor);
        }
    }

    /**
     * Each setter only stores the value and returns this for chaining; the views read the values
     * once in onActivityCreated, so later calls do not change a dialog that is already showing.
     */
    public TwoBtContentDialog setActionLeftTv(String actionLeftSt) {
        this.actionLeftSt = actionLeftSt;
        return this;
    }

    public TwoBtContentDialog setActionRightColor(@ColorRes int btRightColor){
        this.btRightColor=btRightColor;
        return this;
    }
    public TwoBtContentDialog setActionRightTv(String actionRightSt) {
        this.actionRightSt = actionRightSt;
        return this;
    }

    public TwoBtContentDialog setContentTv(String contentSt) {
        this.contentSt = contentSt;
        return this;
    }

    public TwoBtContentDialog setOnLeftClickListener(ClickListener listener) {
        this.leftListener = listener;
        return this;
    }

    public TwoBtContentDialog setOnRightClickListener(ClickListener listener) {
        this.rightListener = listener;
        return this;
    }
}
