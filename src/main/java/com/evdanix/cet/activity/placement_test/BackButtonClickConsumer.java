package com.evdanix.cet.activity.placement_test;

import android.app.Activity;

import io.reactivex.functions.Consumer;

/** The back button of a placement-test page: leaves the page. */
final class BackButtonClickConsumer implements Consumer<Object> {
    private final Activity activity;

    BackButtonClickConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.finish();
    }
}
