/*
 * Turns book-store pay results into a page-finishing event. Each of the four pay result methods
 * wraps the order id in a WapLoginFree and builds a URL with WapJumpUtils.getWapUrl, using the
 * user from the subclass's getWapLoginUser. It then posts that URL as a FinishPayWebEvent through
 * PayEventBusHelper. The bundle-based operateBookSuccess and login unwrap the bundle or forward it
 * to abstract hooks, and most other methods it implements are empty. Being abstract, it leaves
 * goMain, getToken and the other CallBack methods it does not implement to subclasses.
 */
package pay.clientZfb.paypost.creater;

import android.os.Bundle;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;
import pay.webview.PayEventBusHelper;

public abstract class BookCallBack implements CallBack {

    public void operate(Bundle bundle) {
    }

    /**
     * 操作完成
     *
     * @param bundle
     */
    public void operateBookSuccess(Bundle bundle) {
        // Only the "appType" string is taken from the bundle; Bundle.getString gives null when
        // that key is absent, and that null is passed on.
        operateBookSuccess(bundle.getString("appType"));
    }

    public abstract void operateBookSuccess(String appType);

    /**
     * 开始登录
     *
     * @param bundle
     */
    public void login(Bundle bundle) {
        toLogin(bundle);
    }

    public abstract void toLogin(Bundle bundle);


    /**
     * 支付失败
     *
     * @param orderId
     */
    @Override
    public void payBookFail(String orderId) {
        // The book variants set only the order id, so unlike payFail and paySuccess their URL
        // carries no appType from PayCreater.
        WapLoginFree object = new WapLoginFree();
        object.setOrderId(orderId);
        String url = WapJumpUtils.getWapUrl("45", object, getWapLoginUser());

        FinishPayWebEvent pay_webEvent = new FinishPayWebEvent(url);
        PayEventBusHelper.post(pay_webEvent);
    }

    @Override
    public void payBookSuccess(String orderId) {
        WapLoginFree object = new WapLoginFree();
        object.setOrderId(orderId);
        String url = WapJumpUtils.getWapUrl("44", object, getWapLoginUser());

        FinishPayWebEvent pay_webEvent = new FinishPayWebEvent(url);
        PayEventBusHelper.post(pay_webEvent);
    }

    @Override
    public void payFail(String orderId) {
        WapLoginFree object = new WapLoginFree();
        object.setOrderId(orderId);
        // appType is read from the PayCreater singleton, so PayCreater.init must have run before a
        // pay result arrives, otherwise getInstance yields null here.
        object.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("6", object, getWapLoginUser());

        FinishPayWebEvent pay_webEvent = new FinishPayWebEvent(url);
        PayEventBusHelper.post(pay_webEvent);
    }

    @Override
    public void paySuccess(String orderId) {
        WapLoginFree object = new WapLoginFree();
        object.setOrderId(orderId);
        object.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("5", object, getWapLoginUser());

        FinishPayWebEvent pay_webEvent = new FinishPayWebEvent(url);
        PayEventBusHelper.post(pay_webEvent);
    }


    @Override
    public WapLoginFreeUser getWapUserInfo() {
        // Returns the subclass user unchanged; unlike Cet4Callback and DuiaCallBack, no device id
        // is filled in.
        return getWapLoginUser();
    }

    @Override
    public void onClickGoodsDetailBuyBtn() {

    }

    public abstract WapLoginFreeUser getWapLoginUser();

    @Override
    public void jumpToClass(Bundle bundle) {
    }

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {
    }

    @Override
    public void onClickBookGoodsConfirmPayBtn() {
    }

    @Override
    public void jumpToZhichi(Bundle bundle) {
    }

    @Override
    public void showMiniProjectDialogAfterPay() {

    }

    @Override
    public void jumpToBaiduPay(Bundle bundle) {
    }

    @Override
    public void jumpHaimiPay(Bundle bundle) {
    }

    @Override
    public void updateUserState() {

    }

    @Override
    public void notifyClassCourseType(String appType, String jsParams, int type) {

    }
}
