package com.evdanix.cet.fragment.words;

import io.reactivex.functions.Consumer;

/**
 * A tap on the practice card's next button (at most one a second, PriseWordsFragment.setupNextButton).
 */
class NextClickConsumer implements Consumer<Object> {
    private final PriseWordsFragment fragment;

    NextClickConsumer(PriseWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        fragment.onClick(fragment.tv_prisenext);
    }
}
