/*
 * Cancel button of the live-start prompt: finishing ZhiBoAlertDialogActivity closes the prompt
 * without opening the lesson.
 */
package com.evdanix.cet.activity.zhibo;

import android.view.View;

/** The live-start prompt's cancel: closes the prompt. */
final class CancelClickListener implements View.OnClickListener {
    private final ZhiBoAlertDialogActivity activity;

    CancelClickListener(ZhiBoAlertDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
