package com.evdanix.cet.activity.forum.view;

import android.view.View;

import io.reactivex.functions.Consumer;

/** The flash-sale detail's cover picture: a tap puts it away and shows the page under it. */
final class QiangGouImageClickConsumer implements Consumer<Object> {
    private final ForumQiangGouDeatilActivity activity;

    QiangGouImageClickConsumer(ForumQiangGouDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.coverImage.setVisibility(View.GONE);
    }
}
