package com.evdanix.cet.activity.placement_test;

import android.view.View;

/** The exam-month button "December" of the student-info page. */
final class Month12ClickListener implements View.OnClickListener {
    private final StudentInfoActivity activity;

    Month12ClickListener(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.decEnabled) {
            // shown as closed: this year's exam day of the month is past
            return;
        }
        MonthChoice.choose(activity, 12);
    }
}
