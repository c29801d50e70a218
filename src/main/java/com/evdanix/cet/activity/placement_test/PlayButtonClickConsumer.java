package com.evdanix.cet.activity.placement_test;

import app.helper.AppRouter;
import io.reactivex.functions.Consumer;

/** The play button on the guide video of the report page: plays the video full screen. */
final class PlayButtonClickConsumer implements Consumer<Object> {
    private final PersonCenterReportActivity activity;

    PlayButtonClickConsumer(PersonCenterReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        AppRouter.openPlayVideo(activity, null, activity.videoUrl);
    }
}
