package com.evdanix.cet4.activity.banji;

import io.reactivex.functions.Consumer;

/** The class list's back button (its clicks as RxView gives them): closes the screen. */
final class OrderCallback implements Consumer<Object> {
    private final MyClassListActivityNew activity;

    OrderCallback(MyClassListActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.finish();
    }
}
