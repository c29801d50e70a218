package com.evdanix.qbankbase.ui.answer;

import io.reactivex.functions.Consumer;

/** Half a second after a single-answer title was answered, the answer page moves on from it. */
final class AnswerTimerConsumer implements Consumer<Long> {
    private final QbankAnswerFragment fragment;
    private final int index;

    AnswerTimerConsumer(QbankAnswerFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void accept(Long tick) {
        if (fragment.activity instanceof QbankAnswerActivity) {
            ((QbankAnswerActivity) fragment.activity).goToNextTitle(index);
        }
    }
}
