package com.evdanix.cet.activity.placement_test;

import io.reactivex.functions.Consumer;

/**
 * The exam-year button "next year" of the student-info page: next year's June and December are both open; a month chosen before that is
 * no longer open falls back to "not sure".
 */
final class Year2ClickConsumer implements Consumer<Object> {
    private final StudentInfoActivity activity;

    Year2ClickConsumer(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.selectTab(22);
        activity.gradeState = 2;
        activity.juneEnabled = true;
        activity.decEnabled = true;
        activity.setButtonState(activity.juneEnabled, 6);
        activity.setButtonState(activity.decEnabled, 12);
        if (activity.placementTest == null) {
            return;
        }
        activity.placementTest.setTestTimeYear((int) activity.currentTime + 1);
        int month = activity.placementTest.getTestTimeMonth();
        if ((month == 6 && !activity.juneEnabled) || (month == 12 && !activity.decEnabled)) {
            month = 0;
        }
        MonthChoice.choose(activity, month);
    }
}
