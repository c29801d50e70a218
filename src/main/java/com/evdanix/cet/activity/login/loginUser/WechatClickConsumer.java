package com.evdanix.cet.activity.login.loginUser;

import io.reactivex.functions.Consumer;

/** A (throttled) tap on the WeChat button starts the WeChat sign-in. */
final class WechatClickConsumer implements Consumer<Object> {
    private final LoginActivity activity;

    WechatClickConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.loginWithWechat();
    }
}
