package com.evdanix.cet.fragment.words;

import android.view.View;

/**
 * The word card's click: passes it on to WordsInfoNewFragment.onAddWordClick().
 */
class AddWordClickListener implements View.OnClickListener {
    private final WordsInfoNewFragment fragment;

    AddWordClickListener(WordsInfoNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onAddWordClick();
    }
}
