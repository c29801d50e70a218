package com.evdanix.cet.activity.placement_test;

import android.content.Intent;

/** The lead page's move on to the personal plan page (PersonFormulateActivity_), closing the lead page. */
final class JumpTaskRunnable implements Runnable {
    private final LeadAttentionActivity activity;

    JumpTaskRunnable(LeadAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, PersonFormulateActivity_.class));
        activity.finish();
    }
}
