package com.evdanix.cet.activity.placement_test;

import com.evdanix.cet.util.DateUtils;

import io.reactivex.functions.Consumer;

/**
 * The exam-year button "this year" of the student-info page: exam dates of this year: June and December are open only while their exam day is ahead; a month chosen before that is
 * no longer open falls back to "not sure".
 */
final class Year1ClickConsumer implements Consumer<Object> {
    private final StudentInfoActivity activity;

    Year1ClickConsumer(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.selectTab(21);
        activity.gradeState = 1;
        activity.juneEnabled = DateUtils.getTimeUntil(activity.juneTime) > 0;
        activity.decEnabled = DateUtils.getTimeUntil(activity.decTime) > 0;
        activity.setButtonState(activity.juneEnabled, 6);
        activity.setButtonState(activity.decEnabled, 12);
        if (activity.placementTest == null) {
            return;
        }
        activity.placementTest.setTestTimeYear((int) activity.currentTime);
        int month = activity.placementTest.getTestTimeMonth();
        if ((month == 6 && !activity.juneEnabled) || (month == 12 && !activity.decEnabled)) {
            month = 0;
        }
        MonthChoice.choose(activity, month);
    }
}
