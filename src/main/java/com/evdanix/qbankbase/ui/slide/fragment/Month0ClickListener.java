/*
 * Turns each change of the written answer text into the title's user answers.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.jianda.JianDaView;

import java.util.ArrayList;

/** The text written for a written sub-title: it is its answer (none while empty). */
final class Month0ClickListener implements JianDaView.OnJianDaViewTextChangedListenner {
    private final QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter adapter;
    private final Title title;

    Month0ClickListener(QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter adapter, Title title) {
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public void onTextChanged(String text) {
        ArrayList<Title.Answer> answers = new ArrayList<>();
        // Text that is blank after trimming leaves the list empty. Otherwise one answer holds the
        // text untrimmed, so "  abc " is stored exactly as typed.
        if (!text.trim().isEmpty()) {
            Title.Answer answer = new Title.Answer();
            answer.setAnswer(text);
            answers.add(answer);
        }
        // The whole list is replaced on every change, so the title holds only the latest text.
        title.setUserAnswers(answers);
    }
}
