package com.evdanix.cet.activity.placement_test;

import io.reactivex.functions.Consumer;

/** The WeChat button of the lead page: opens WeChat with the account copied (or, without WeChat, the plan page). */
final class WechatButtonClickConsumer implements Consumer<Object> {
    private final LeadAttentionActivity activity;

    WechatButtonClickConsumer(LeadAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.openWechat();
    }
}
