package com.evdanix.cet.activity.banji;

import io.reactivex.functions.Consumer;

/** The address form's save button (its clicks as RxView gives them): checks and sends the address. */
final class SaveClickConsumer implements Consumer<Object> {
    private final WriteUserExpressInfoActivity activity;

    SaveClickConsumer(WriteUserExpressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.submitAddress();
    }
}
