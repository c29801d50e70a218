package com.evdanix.cet.activity.placement_test;

import android.view.View;

import app.helper.AppRouter;

/** The play button on the guide video of the personal plan page: plays the video full screen. */
final class StartButtonClickListener implements View.OnClickListener {
    private final PersonFormulateActivity activity;

    StartButtonClickListener(PersonFormulateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppRouter.openPlayVideo(activity, null, activity.videoUrl);
    }
}
