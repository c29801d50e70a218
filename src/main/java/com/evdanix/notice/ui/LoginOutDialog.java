/*
 * Confirmation dialog with a title, a content line and two action buttons, built on
 * BaseDialogHelper. Callers set it up through the chainable setters before show().
 * onActivityCreated then copies the stored texts into the inflated views, and each button runs its
 * listener and then dismisses the dialog. The texts and gravity are kept across recreation through
 * the saved-state bundle, but the listeners are not.
 */
package com.evdanix.notice.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.notice.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LoginOutDialog extends BaseDialogHelper implements ClickListener {

    /**
     * A null or empty string leaves the layout's own text in place; actionLeft and actionRight are
     * assigned only when saved state is restored.
     */
    private String title, actionLeft, actionRight, content;
    /**
     * -99 means unset; any other value is applied to the content text's gravity, not to the dialog
     * window. Only state restore changes this field, because newInstance passes its gravity to the
     * base class setter instead.
     */
    private int gravity =  -99;
    private TextView titleView, leftActionView, rightActionView,contentView;
    private ClickListener leftListener, rightListener;

    /**
     * 弹窗对象
     *
     * @param canceledBack   是否可以返回消失
     * @param outSideCancel  点击外部是否可以消失
     * @param gravity 弹窗位置
     * @return LoginOutDialog
     * @see android.view.Gravity
     */
    public static LoginOutDialog newInstance(boolean canceledBack, boolean outSideCancel,int gravity) {
        // The two flags and the gravity go to BaseDialogHelper's setters; nothing appears until
        // show() is called.
        LoginOutDialog dialog = new LoginOutDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(outSideCancel);
        dialog.setGravity(gravity);
        return dialog;
    }


    /**
     * The setters return this for chaining and only store values, so they must run before the view
     * is built; onActivityCreated reads the fields once.
     */
    public LoginOutDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public LoginOutDialog setLeftAction(ClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }
    public LoginOutDialog setRightAction(ClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }
    public LoginOutDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.notice_login_out, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the saved values replace the fields; keys that were skipped when saving
        // come back as null and fall through the empty checks below.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            actionLeft = savedInstanceState.getString("actionLeft");
            actionRight = savedInstanceState.getString("actionRight");
            gravity = savedInstanceState.getInt("gravity");
        }
        View rootView = getView();
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        leftActionView = rootView.findViewById(R.id.tv_action_left);
        rightActionView = rootView.findViewById(R.id.tv_action_right);

        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        if (!TextUtils.isEmpty(content))
            contentView.setText(content);
        if (!TextUtils.isEmpty(actionLeft))
            leftActionView.setText(actionLeft);
        if (!TextUtils.isEmpty(actionRight))
            rightActionView.setText(actionRight);
        if(gravity != -99){
            contentView.setGravity(gravity);
        }
        // Both buttons route to this class's onClick, which dispatches on the view id.
        ClickHelper.setClick(rightActionView, this);
        ClickHelper.setClick(leftActionView, this);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_action_left) {
            if (leftListener != null) {
                // The listener runs before dismiss; with a null listener, as after recreation, the
                // button only closes the dialog.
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
        // Only non-empty texts and a non-default gravity are written, matching the checks used
        // when the views are filled.
        if (!TextUtils.isEmpty(title))
            outState.putString("title", title);
        if (!TextUtils.isEmpty(content))
            outState.putString("content", content);
        if (!TextUtils.isEmpty(actionLeft))
            outState.putString("actionLeft", actionLeft);
        if (!TextUtils.isEmpty(actionRight))
            outState.putString("actionRight", actionRight);
        if(gravity != -99){
            outState.putInt("gravity", gravity);
        }
    }
}
