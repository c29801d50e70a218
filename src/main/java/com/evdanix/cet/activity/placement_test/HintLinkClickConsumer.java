package com.evdanix.cet.activity.placement_test;

import android.content.Intent;

import io.reactivex.functions.Consumer;

/** The link under the exam-date hint of the report page: opens the student-info page, where the exam date is chosen. */
final class HintLinkClickConsumer implements Consumer<Object> {
    private final PersonCenterReportActivity activity;

    HintLinkClickConsumer(PersonCenterReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.startActivity(new Intent(activity, StudentInfoActivity_.class));
    }
}
