package com.evdanix.cet.activity.forum.view;

import android.view.View;

import io.reactivex.functions.Consumer;

/** The goods detail's cover picture: a tap puts it away and shows the page under it. */
final class ImageClickConsumer implements Consumer<Object> {
    private final ForumDeatilActivity activity;

    ImageClickConsumer(ForumDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.coverImage.setVisibility(View.GONE);
    }
}
