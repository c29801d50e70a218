/*
 * Click handler that only dismisses the vocabulary page's downloadDialog; it does the same as
 * GoonClickListener, so both buttons just close the prompt.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.view.View;

/**
 * The no-words-learned prompt's first button: closes the prompt.
 */
class RestartClickListener implements View.OnClickListener {
    private final VocabularyActivity activity;

    RestartClickListener(VocabularyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadDialog.dismiss();
    }
}
