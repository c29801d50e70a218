package com.evdanix.cet.view.web;

import pay.clientZfb.net.BaseModel;
import pay.clientZfb.paypost.PayDetailsCallBack;
import pay.clientZfb.paypost.PayListEntity;

/**
 * Hears the details of the order the no-login web page asked to pay. The app pays through the pay
 * web screen, not here, so an order that can be paid is shown again as the order page (urlType 6);
 * an error is told to the user.
 */
class PayFindCallback implements PayDetailsCallBack {

    private final WebviewNologinActivity activity;
    private final String orderId;

    PayFindCallback(WebviewNologinActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void successCallZfbPay(PayListEntity body) {
        activity.orderId = orderId;
        activity.reopenWithOrder();
    }

    @Override
    public void faileCallZfbPay(PayListEntity body) {
        activity.showToast("支付失败");
    }

    @Override
    public void callwxPay(String wxparams) {
        activity.orderId = orderId;
        activity.reopenWithOrder();
    }

    @Override
    public void postException(BaseModel baseModel) {
        activity.showToast("支付失败");
    }

    @Override
    public void postErro(Throwable t) {
        activity.showToast("支付失败");
    }
}
