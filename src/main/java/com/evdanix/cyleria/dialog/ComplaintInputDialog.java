package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.helper.StringUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 反馈
 */
public class ComplaintInputDialog extends BaseDialogHelper implements View.OnLayoutChangeListener {

    public interface SendListener{
        void onSend(String content);
    }
    EditText inputEdit;
    TextView sendButton;
    String initialText;
    private SendListener sendListener;

    public static boolean containsEmoji(String source) {
        Pattern p = Pattern.compile("[^\\u0000-\\uFFFF]");
        Matcher m = p.matcher(source);
        return m.find();
    }

    public static ComplaintInputDialog newInstance() {
        ComplaintInputDialog inputRemarkDialog = new ComplaintInputDialog();
        inputRemarkDialog.setCanceledBack(false);
        inputRemarkDialog.setCanceledOnTouchOutside(false);
        inputRemarkDialog.setGravity(Gravity.BOTTOM);
        return inputRemarkDialog;
    }

    public ComplaintInputDialog setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
        return this;
    }

    public ComplaintInputDialog setInitialText(String initialText) {
        this.initialText = initialText;
        if(StringUtils2.isNotEmpty(initialText)) {
            if(inputEdit != null) {
                inputEdit.setText(initialText);
                inputEdit.setSelection(initialText.length());
            }
        }
        return this;
    }
    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.ai_dialog_input_remark, viewGroup);
        inputEdit =  view.findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(new InputTextWatcher());
        if(StringUtils2.isNotEmpty(initialText)) {
            inputEdit.setText(initialText);
            inputEdit.setSelection(initialText.length());
        }
        sendButton =  view.findViewById(R.id.tv_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(sendListener != null) {
                    if(ComplaintInputDialog.containsEmoji(inputEdit.getText().toString())){
                        ToastUtil2.showToast("不能发送系统表情哦");
                    } else {
                        sendListener.onSend(inputEdit.getText().toString());
                        inputEdit.setText("");
                        InputMethodManager xd = (InputMethodManager)getContext() .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(xd != null) {
                            xd.hideSoftInputFromWindow( inputEdit.getWindowToken() , InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        dismiss();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().addOnLayoutChangeListener(this);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getDialog().getWindow().getDecorView().setOnTouchListener(
                    new View.OnTouchListener() {
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            int[] windowLoc = new int[2];
                            view.getLocationOnScreen(windowLoc);
                            if (motionEvent.getY() < windowLoc[1]) {
                                InputMethodManager xd = (InputMethodManager)getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                if(ComplaintInputDialog.containsEmoji(inputEdit.getText().toString())){
                                    ToastUtil2.showToast("不能发送系统表情哦");
                                    return false;
                                }
                                if(xd != null) {
                                     xd.hideSoftInputFromWindow( inputEdit.getWindowToken() , InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                if(sendListener != null) {
                                    sendListener.onSend(inputEdit.getText().toString() .trim());
                                }
                                dismiss();
                            }
                            return false;
                        }
                    }
            );
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        initialText = "";
        if(inputEdit != null) {
            inputEdit.setText("");
            inputEdit.clearComposingText();

        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Log.d("InputRemarkDialog" ,"layoutchanged");
    }
    class InputTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(editable.toString().length() > 0) {
                if(sendButton != null) {
                    sendButton.setEnabled(true);
                }
            } else {
                if(sendButton != null) {
                    sendButton.setEnabled(false);
                }
            }
        }
    }
}
