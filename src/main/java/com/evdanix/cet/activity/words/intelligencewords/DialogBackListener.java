package com.evdanix.cet.activity.words.intelligencewords;

import android.view.View;

/**
 * The result dialog's back button: closes the dialog and the review.
 */
class DialogBackListener implements View.OnClickListener {
    private final IntelligentceActivity activity;

    DialogBackListener(IntelligentceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.newWordDialog.dismiss();
        activity.isExiting = true;
        activity.finish();
    }
}
