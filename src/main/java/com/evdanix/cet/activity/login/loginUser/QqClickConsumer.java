package com.evdanix.cet.activity.login.loginUser;

import io.reactivex.functions.Consumer;

/** A (throttled) tap on the QQ button starts the QQ sign-in. */
final class QqClickConsumer implements Consumer<Object> {
    private final LoginActivity activity;

    QqClickConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.loginWithQQ();
    }
}
