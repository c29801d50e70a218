package com.evdanix.cet.activity.forum.view;

import io.reactivex.functions.Consumer;

/** The goods detail's service entry: opens the consulting group. */
final class ServiceClickConsumer implements Consumer<Object> {
    private final ForumDeatilActivity activity;

    ServiceClickConsumer(ForumDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        app.helper.QqGroupHelper.joinQqGroup(activity);
    }
}
