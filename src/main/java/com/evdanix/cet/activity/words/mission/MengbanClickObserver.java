package com.evdanix.cet.activity.words.mission;

import android.view.View;

import io.reactivex.functions.Consumer;

/** The mask over the wrong-words types: a tap outside them closes it. */
final class MengbanClickObserver implements Consumer<Object> {
    private final WordsActivity activity;

    MengbanClickObserver(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.maskLayout.setVisibility(View.GONE);
    }
}
