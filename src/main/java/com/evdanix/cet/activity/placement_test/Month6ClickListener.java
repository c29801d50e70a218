package com.evdanix.cet.activity.placement_test;

import android.view.View;

/** The exam-month button "June" of the student-info page. */
final class Month6ClickListener implements View.OnClickListener {
    private final StudentInfoActivity activity;

    Month6ClickListener(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.juneEnabled) {
            // shown as closed: this year's exam day of the month is past
            return;
        }
        MonthChoice.choose(activity, 6);
    }
}
