package com.evdanix.qbankbase.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.evdanix.qbankbase.bean.Title;

import java.util.ArrayList;

/**
 * The reason of a true/false-with-reason question (type 10): what the user types becomes the last
 * answer, after the chosen option.
 */
public class JudgeReasonWatcher implements TextWatcher {
    private final QbankSelectLayout layout;
    private final Context context;

    public JudgeReasonWatcher(QbankSelectLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // only the user's typing counts; a restored reason (setUserAnswers) is not a new answer
        if (layout.answerListener == null || !layout.judgeReasonEdit.hasFocus()) return;
        ArrayList<Title.Answer> options = new ArrayList<>(layout.selectedAnswers);
        if (!layout.reasonAnswers.isEmpty() && !options.isEmpty()
                && options.get(options.size() - 1) == layout.reasonAnswers.get(layout.reasonAnswers.size() - 1)) {
            options.remove(options.size() - 1);
        }
        Title.Answer reason = new Title.Answer();
        reason.setAnswer(s.toString());
        layout.reasonAnswers.add(reason);
        layout.onAnswersChanged(options);
    }
}
