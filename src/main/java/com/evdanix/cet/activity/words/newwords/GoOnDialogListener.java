package com.evdanix.cet.activity.words.newwords;

import android.view.View;

/**
 * The result dialog's go-on button: a new round of the words still in the new-words book.
 */
class GoOnDialogListener implements View.OnClickListener {
    private final NewwordsActivity activity;

    GoOnDialogListener(NewwordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
