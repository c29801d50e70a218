/*
 * Turns each pay outcome into a FinishPayWebEvent on the default EventBus. Each result method
 * packs the order id and the PayCreater appType into a WapLoginFree before building the URL. Two
 * results take their own path. A book payment success builds its URL from Gson JSON through
 * WapLoginFreeUtis instead of WapJumpUtils. A normal payment success sets the series when the
 * PayCreater singleton has isSSX. getWapUserInfo fills a missing device id, and the abstract
 * getWapLoginUser and getContext come from subclasses.
 */
package pay.clientZfb.paypost.creater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.freelogin.WapLoginFreeUtis;
import pay.webview.FinishPayWebEvent;
import pay.webview.IPayWebView;

@NBSInstrumented
public abstract class DuiaCallBack implements CallBack {
    @Override
    public void operate(Bundle bundle) {

    }

    @Override
    public void operateBookSuccess(Bundle bundle) {

    }

    @Override
    public void login(Bundle bundle) {

    }

    @Override
    public void payBookFail(String orderId) {
        WapLoginFree object = new WapLoginFree();
        object.setOrderId(orderId);
        object.setAppType(PayCreater.getInstance().appType);
        // Failure paths and paySuccess use getWapUrl with the type code as an argument: "45" here,
        // "6" for payFail, "5" for paySuccess.
        String url = WapJumpUtils.getWapUrl("45", object, getWapUserInfo());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payBookSuccess(String orderId) {
        WapLoginFree object = new WapLoginFree();
        object.setOrderId(orderId);
        // The type code "44" travels inside the object as urlType, with os fixed to 2. The JSON of
        // this object is the only order data getWapLoginFreeUrl receives.
        object.setOs(2);
        object.setUrlType("44");
        object.setAppType(PayCreater.getInstance().appType);
        Gson gson = new Gson();
        // Uses getWapLoginUser directly, so this path skips the device-id fill-in done by
        // getWapUserInfo. The user JSON is the first argument and the order JSON the second, both
        // produced through the NBSGsonInstrumentation wrapper around Gson.
        String url = WapLoginFreeUtis.getWapLoginFreeUrl(NBSGsonInstrumentation.toJson(gson, getWapLoginUser()), NBSGsonInstrumentation.toJson(gson, object));
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payFail(String orderId) {
        WapLoginFree object = new WapLoginFree();
        object.setOrderId(orderId);
        object.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("6", object, getWapUserInfo());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void paySuccess(String orderId) {
        WapLoginFree object = new WapLoginFree();
        object.setOrderId(orderId);
        object.setAppType(PayCreater.getInstance().appType);
        // isSSX comes from the builder through PayCreater's constructor. Only when it is true is
        // series set to 1; otherwise it keeps WapLoginFree's default.
        if (PayCreater.getInstance().isSSX) {
            object.setSeries(1);
        }
        String url = WapJumpUtils.getWapUrl("5", object, getWapUserInfo());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public WapLoginFreeUser getWapUserInfo() {
        // Same rule as in Cet4Callback: a device id rejected by CommonUtils.checkString is
        // replaced by CommonUtils.getUniqueID, and any exception leaves an empty id instead.
        WapLoginFreeUser object = getWapLoginUser();
        try {
            if (!CommonUtils.checkString(object.getDeviceId())) {
                object.setDeviceId(CommonUtils.getUniqueID());
            }
        } catch (Exception e) {
            object.setDeviceId("");
        }
        return object;
    }

    public abstract WapLoginFreeUser getWapLoginUser();

    @Override
    public void onClickBookGoodsConfirmPayBtn() {

    }

    @Override
    public boolean bookCanBack(IPayWebView payWebView, Activity activity) {
        // Going back is allowed regardless of the page's state.
        return true;
    }

    @Override
    public void notifyClassCourseType(String appType, String jsParams, int type) {

    }

    @Override
    public void jumpToClass(Bundle bundle) {

    }

    @Override
    public void jumpToLogin(Context context, String classParam) {
    }

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {

    }

    @Override
    public void onClickGoodsDetailBuyBtn() {

    }

    @Override
    public void jumpToZhichi(Bundle bundle) {

    }

    @Override
    public void jumpToIntegralCenter(Context context) {

    }

    @Override
    public void js_jumpToGoodsList(String typeId) {

    }

    @Override
    public void showDialog(Context context, int isDirect) {

    }

    @Override
    public void showMiniProjectDialogAfterPay() {

    }

    @Override
    public void jumpToPingjia(String url) {

    }

    @Override
    public void jumpToWxMiniProject(String miniProgramId) {

    }

    @Override
    public void paySuccess() {

    }

    @Override
    public void jumpToBaiduPay(Bundle params) {

    }

    @Override
    public void jumpHaimiPay(Bundle params) {

    }

    @Override
    public void js_jumpToGoodsDetail(String comId) {

    }

    @Override
    public void updateUserState() {

    }

    @Override
    public void jumpToInsurance(String insuranceType) {

    }

    public abstract Context getContext();
}
