package com.evdanix.cet.activity.words.intelligencewords;

import android.view.View;

/**
 * The result dialog's go-on button: a new round of the same review, of the words still at its
 * review state.
 */
class DialogContinueListener implements View.OnClickListener {
    private final IntelligentceActivity activity;

    DialogContinueListener(IntelligentceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.newWordDialog.dismiss();
        activity.isExiting = true;
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
