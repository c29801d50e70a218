package com.evdanix.cet.activity.placement_test;

import android.content.Intent;
import android.view.View;

import com.evdanix.cet.activity.main.MainActivity_;

/** The home button of the report page: back to the main screen, closing the report. */
final class ActionButtonClickListener implements View.OnClickListener {
    private final PersonCenterReportActivity activity;

    ActionButtonClickListener(PersonCenterReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
