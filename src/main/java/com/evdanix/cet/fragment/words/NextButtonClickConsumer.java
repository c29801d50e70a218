package com.evdanix.cet.fragment.words;

import io.reactivex.functions.Consumer;

/**
 * A tap on the learn card's next button (at most one a second, LearWordsFragment.bindNextButton).
 */
class NextButtonClickConsumer implements Consumer<Object> {
    private final LearWordsFragment fragment;

    NextButtonClickConsumer(LearWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        fragment.onClick(fragment.nextButton);
    }
}
