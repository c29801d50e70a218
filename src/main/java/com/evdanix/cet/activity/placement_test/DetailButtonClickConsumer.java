package com.evdanix.cet.activity.placement_test;

import android.content.Intent;

import io.reactivex.functions.Consumer;

/** The detail button of the report page: opens the personal plan page (PersonFormulateActivity_). */
final class DetailButtonClickConsumer implements Consumer<Object> {
    private final PersonCenterReportActivity activity;

    DetailButtonClickConsumer(PersonCenterReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.startActivity(new Intent(activity, PersonFormulateActivity_.class));
    }
}
