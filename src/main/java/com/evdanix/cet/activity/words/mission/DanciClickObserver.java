package com.evdanix.cet.activity.words.mission;

import io.reactivex.functions.Consumer;

/** The title bar's word list: the words home checks the voice pack, then opens the word list. */
final class DanciClickObserver implements Consumer<Object> {
    private final WordsActivity activity;

    DanciClickObserver(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        if (activity.wordsFragment != null) {
            activity.wordsFragment.onClick(activity.cihuiLayout);
        }
    }
}
