/*
 * Click handler that only dismisses the vocabulary page's downloadDialog, leaving the page and its
 * list as they are.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.view.View;

/**
 * The no-words-learned prompt's second button: closes the prompt.
 */
class GoonClickListener implements View.OnClickListener {
    private final VocabularyActivity activity;

    GoonClickListener(VocabularyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadDialog.dismiss();
    }
}
