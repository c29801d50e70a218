package com.evdanix.qbankbase.view.jianda;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The answer of a written (简答) title: a field to write it in, or, once it can't be changed, the
 * text as it was written.
 */
public class JianDaView extends LinearLayout {

    public interface OnJianDaViewTextChangedListenner {
        void onTextChanged(String text);
    }

    /** the user wants to speak the answer instead of typing it */
    public interface OnJianDaViewBeginRecordListenner {
        void onBeginRecord();
    }

    private final EditText answerEdit;
    private final TextView answerText;
    private OnJianDaViewTextChangedListenner textChangedListenner;
    private OnJianDaViewBeginRecordListenner beginRecordListenner;

    public JianDaView(Context context) {
        this(context, null);
    }

    public JianDaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        answerEdit = new EditText(context);
        answerEdit.setHint("请输入你的答案");
        answerEdit.setMinLines(4);
        answerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangedListenner != null) {
                    textChangedListenner.onTextChanged(s.toString());
                }
            }
        });
        answerText = new TextView(context);
        addView(answerEdit);
        addView(answerText);
        answerText.setVisibility(GONE);
    }

    public void setOnJianDaViewTextChangedListenner(OnJianDaViewTextChangedListenner listenner) {
        this.textChangedListenner = listenner;
    }

    public void setOnJianDaViewBeginRecordListenner(OnJianDaViewBeginRecordListenner listenner) {
        this.beginRecordListenner = listenner;
    }

    /** the answer so far, to go on writing */
    public void setAnswer(String answer) {
        answerEdit.setVisibility(VISIBLE);
        answerText.setVisibility(GONE);
        answerEdit.setText(answer);
    }

    /** the answer as written, not to be changed */
    public void showAnswer(String answer, boolean fixed) {
        answerEdit.setVisibility(fixed ? GONE : VISIBLE);
        answerText.setVisibility(fixed ? VISIBLE : GONE);
        answerText.setText(answer == null || answer.isEmpty() ? "未作答" : answer);
    }
}
