package com.evdanix.cet.activity.placement_test;

import io.reactivex.functions.Consumer;

/** The CET grade button 4 of the student-info page: marks it chosen and keeps the grade in the saved record. */
final class Grade4ClickConsumer implements Consumer<Object> {
    private final StudentInfoActivity activity;

    Grade4ClickConsumer(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.selectTab(4);
        if (activity.placementTest != null) {
            activity.placementTest.setGrade(4);
            activity.saveUpdateTime();
        }
    }
}
