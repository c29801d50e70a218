/*
 * Provides the dialog that edits the rating comment, capped at 500 characters. newInstance stores
 * the callback and the starting text in static fields and configures a centred, dimmed dialog that
 * ignores outside taps and the back key. onActivityCreated then binds the views, fills in the text
 * and raises the keyboard. The cancel and complete buttons hide the keyboard, report through the
 * stored PermissionRequester and dismiss the dialog.
 */
package com.bokecc.room.ui.view.dialog.score;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.room.ui.R;
import duia.living.sdk.core.base.LivingBaseDialogHelper;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import e3.PermissionRequester;

import app.helper.StringUtils2;

@NBSInstrumented
public class LivingScoreInputDialog extends LivingBaseDialogHelper implements ClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_score_input;
    }

    EditText editText;
    InputMethodManager inputMethodManager;
    TextView cancelButton;
    TextView completeButton;

    /**
     * These fields are static, so newInstance must run before the dialog's views are created. A
     * later newInstance call replaces the text and callback for any open instance.
     */
    static String initialText;
    static PermissionRequester scoreListener;

    /**
     * Uses the application context from AppContextHolder rather than the fragment's activity, and
     * takes the EditText's window token to choose the window whose keyboard is hidden.
     */
    public static void hiddenSoftKey(EditText et) {
        InputMethodManager imm = (InputMethodManager) AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static LivingScoreInputDialog newInstance(PermissionRequester permissionRequester, String text) {
        scoreListener = permissionRequester;
        initialText = text;
        LivingScoreInputDialog dialog = new LivingScoreInputDialog();
        dialog.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setDimEnabled(true);
        // Outside taps and the back key do not close the dialog, which leaves the two buttons as
        // the user's way to close it; each button reports to the listener before dismissing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCanceledBack(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        cancelButton = (TextView) v.findViewById(R.id.tv_cancel);
        completeButton = (TextView) v.findViewById(R.id.tv_complete);
        editText = (EditText) v.findViewById(R.id.dialog_score_edit);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setText(initialText);
        editText.requestFocus();
        // Puts the cursor after the existing text so that typing appends to it.
        editText.setSelection(editText.getText().length());
        BindingClickHelper.bindClick(cancelButton, this);
        BindingClickHelper.bindClick(completeButton, this);
        // Posted to the EditText's message queue so the keyboard toggle runs after the rest of
        // this setup has finished.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length filter below stops input at 500 characters, so this toast appears on
                // each edit that leaves the text at that cap.
                if (s.length() >= 500) {
                    ToastUtils2.showCenterSequence("不能再输入了~\n最多500字哦~");
                }
            }
        });
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_cancel) {
            hiddenSoftKey(editText);
            if (scoreListener != null) {
                scoreListener.ScoreCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_complete) {
            hiddenSoftKey(editText);
            if (scoreListener != null) {
                // Passes the untrimmed text and its length; the caller shows that length as the
                // counter and trims the text only on submit.
                scoreListener.ScoreDialogClose(editText.getText().toString(), editText.getText().length());
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the window to 320 by 270 dp, converted to pixels, each time the dialog starts;
        // window comes from the base class.
        window.setLayout(StringUtils2.dp2px(320), StringUtils2.dp2px(270));
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
