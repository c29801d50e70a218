package com.evdanix.cet.activity.placement_test;

import io.reactivex.functions.Consumer;

/**
 * The exam-year button "not sure yet" of the student-info page: without a year both months are open; a month chosen before that is
 * no longer open falls back to "not sure".
 */
final class Year3ClickConsumer implements Consumer<Object> {
    private final StudentInfoActivity activity;

    Year3ClickConsumer(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.selectTab(23);
        activity.gradeState = 0;
        activity.juneEnabled = true;
        activity.decEnabled = true;
        activity.setButtonState(activity.juneEnabled, 6);
        activity.setButtonState(activity.decEnabled, 12);
        if (activity.placementTest == null) {
            return;
        }
        activity.placementTest.setTestTimeYear(0);
        int month = activity.placementTest.getTestTimeMonth();
        if ((month == 6 && !activity.juneEnabled) || (month == 12 && !activity.decEnabled)) {
            month = 0;
        }
        MonthChoice.choose(activity, month);
    }
}
