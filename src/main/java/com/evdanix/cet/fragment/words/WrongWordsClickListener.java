package com.evdanix.cet.fragment.words;

import android.view.View;

/**
 * Hands a tap on a wrong-words question's views (options, sound, analysis, next) to the question's
 * click method, which tells them apart by id.
 */
class WrongWordsClickListener implements View.OnClickListener {
    private final WrongWordsFragment fragment;

    WrongWordsClickListener(WrongWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onOptionClick(view);
    }
}
