package com.evdanix.cet.activity.words.wordlearned;

import com.evdanix.cet.view.dialog.ConfirmDialog;

/**
 * Leaving the practice page from its exit dialog closes it.
 */
class ExitDialogListener2 implements ConfirmDialog.OnButtonClickListener {
    private final WordsPriseActivity activity;

    ExitDialogListener2(WordsPriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void submit() {
        activity.finish();
    }
}
