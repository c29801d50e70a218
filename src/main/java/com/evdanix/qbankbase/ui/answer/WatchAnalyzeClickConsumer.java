package com.evdanix.qbankbase.ui.answer;

import io.reactivex.functions.Consumer;

/** "Watch the analysis" on a title's page: the analysis of the title shows. */
final class WatchAnalyzeClickConsumer implements Consumer<Object> {
    private final QbankAnswerFragment fragment;

    WatchAnalyzeClickConsumer(QbankAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object click) {
        fragment.presenter.showAnalyze();
    }
}
