package com.evdanix.cet.activity.forum.view;

import io.reactivex.functions.Consumer;

/** The flash-sale buy button (its clicks as RxView gives them): places the order. */
final class BuyButtonClickConsumer implements Consumer<Object> {
    private final ForumQiangGouDeatilActivity activity;

    BuyButtonClickConsumer(ForumQiangGouDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.submitOrder();
    }
}
