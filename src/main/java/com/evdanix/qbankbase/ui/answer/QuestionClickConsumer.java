package com.evdanix.qbankbase.ui.answer;

import com.evdanix.qbankbase.view.TitleDetailDialog;

import io.reactivex.functions.Consumer;

/** "Ask about this title" on a title's page: the title is shown to ask about. */
final class QuestionClickConsumer implements Consumer<Object> {
    private final QbankAnswerFragment fragment;

    QuestionClickConsumer(QbankAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object click) {
        new TitleDetailDialog(fragment.activity).show(fragment.activity, fragment.presenter.getTitle(), "");
    }
}
