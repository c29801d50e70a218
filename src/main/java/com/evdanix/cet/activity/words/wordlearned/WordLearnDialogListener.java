package com.evdanix.cet.activity.words.wordlearned;

import com.evdanix.cet.view.dialog.ConfirmDialog;

/**
 * Leaving the learn page from its exit dialog ends the learning.
 */
class WordLearnDialogListener implements ConfirmDialog.OnButtonClickListener {
    private final WordsLearnedActivity activity;

    WordLearnDialogListener(WordsLearnedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void submit() {
        activity.onFinishLearn();
    }
}
