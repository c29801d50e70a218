package com.evdanix.cet.activity.placement_test;

import io.reactivex.functions.Consumer;

/**
 * The title line of the welcome page of the placement test: it reads "close" when the page was
 * not opened from the main screen (flag 0) and then closes the page; opened from the main screen
 * the page stays, and the back key (pressed twice) leaves the app.
 */
final class TitleClickConsumer implements Consumer<Object> {
    private final PlacementFirstActivity activity;

    TitleClickConsumer(PlacementFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        if (activity.fromMainActivity == 0) {
            activity.finish();
        }
    }
}
