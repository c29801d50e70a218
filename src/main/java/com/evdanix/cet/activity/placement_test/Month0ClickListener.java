package com.evdanix.cet.activity.placement_test;

import android.view.View;

/** The exam-month button "not sure" of the student-info page. */
final class Month0ClickListener implements View.OnClickListener {
    private final StudentInfoActivity activity;

    Month0ClickListener(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MonthChoice.choose(activity, 0);
    }
}
