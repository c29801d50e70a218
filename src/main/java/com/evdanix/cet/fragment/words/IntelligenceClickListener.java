package com.evdanix.cet.fragment.words;

import android.view.View;

/**
 * Hands a tap on a review question's views (options, sound, analysis, next) to the question's
 * click method, which tells them apart by id.
 */
class IntelligenceClickListener implements View.OnClickListener {
    private final IntelligenceWordsFragment fragment;

    IntelligenceClickListener(IntelligenceWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onViewClicked(view);
    }
}
