package com.evdanix.cet.activity.placement_test;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import app.helper.AppRouter;

/** A tap on the small guide video of a report page opens the video in the full-screen player. */
final class VideoTouchListener implements View.OnTouchListener {
    private final Activity activity;
    private final String url;

    VideoTouchListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AppRouter.openPlayVideo(activity, null, url);
        }
        return true;
    }
}
