package com.evdanix.cet.activity.words.wordlearned;

import com.evdanix.cet.view.dialog.ConfirmDialog;

/**
 * Leaving the count-in page from its exit dialog closes it.
 */
class ExitDialogListener implements ConfirmDialog.OnButtonClickListener {
    private final BeforePracticeActivity activity;

    ExitDialogListener(BeforePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void submit() {
        activity.finish();
    }
}
