package com.evdanix.cet.activity.forum.view;

import io.reactivex.functions.Consumer;

/** The goods detail's buy button (its clicks as RxView gives them): places the order. */
final class SubmitClickConsumer implements Consumer<Object> {
    private final ForumDeatilActivity activity;

    SubmitClickConsumer(ForumDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.submitOrder();
    }
}
