package com.evdanix.cet.activity.words.mission;

import io.reactivex.functions.Consumer;

/** The title bar's back: the words home closes. */
final class BackClickObserver implements Consumer<Object> {
    private final WordsActivity activity;

    BackClickObserver(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.finish();
    }
}
