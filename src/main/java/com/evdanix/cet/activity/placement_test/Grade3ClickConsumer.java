package com.evdanix.cet.activity.placement_test;

import io.reactivex.functions.Consumer;

/** The CET grade button 3 of the student-info page: marks it chosen and keeps the grade in the saved record. */
final class Grade3ClickConsumer implements Consumer<Object> {
    private final StudentInfoActivity activity;

    Grade3ClickConsumer(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.selectTab(3);
        if (activity.placementTest != null) {
            activity.placementTest.setGrade(3);
            activity.saveUpdateTime();
        }
    }
}
