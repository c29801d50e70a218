package com.evdanix.cet.activity.words.newwords;

import android.view.View;

/**
 * The result dialog's back button: closes the dialog and the screen.
 */
class BackDialogListener implements View.OnClickListener {
    private final NewwordsActivity activity;

    BackDialogListener(NewwordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
