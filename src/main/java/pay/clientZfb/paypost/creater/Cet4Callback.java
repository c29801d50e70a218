/*
 * Turns every pay outcome into a FinishPayWebEvent on the default EventBus. Each of the four
 * result methods fills a WapLoginFree with the order id and the appType from the PayCreater
 * singleton. It then builds the URL with WapJumpUtils.getWapUrl and the user from getWapUserInfo.
 * getWapUserInfo wraps the abstract getWapLoginUser and fills in a device id when needed.
 * jumpToGoodsDetail forwards a checked "comId" to the abstract toGoodsDetail, bookCanBack always
 * allows going back, and subclasses add joinWechatGroup, onBackBtnClick and getContext.
 */
package pay.clientZfb.paypost.creater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.FinishPayWebEvent;
import pay.webview.IPayWebView;

public abstract class Cet4Callback implements CallBack {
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
        // The four result methods differ only in the type code handed to getWapUrl: "45", "44",
        // "6" and "5" for book fail, book success, fail and success.
        String url = WapJumpUtils.getWapUrl("45", object, getWapUserInfo());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payBookSuccess(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);

        WapLoginFree object = new WapLoginFree();
        object.setOrderId(orderId);
        object.setAppType(PayCreater.getInstance().appType);


        String url = WapJumpUtils.getWapUrl("44", object, getWapUserInfo());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void payFail(String orderId) {
        WapLoginFree object = new WapLoginFree();
        object.setOrderId(orderId);
        object.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("6", object, getWapUserInfo());
        // Logs the calling thread's name under the "payment" tag before posting, which shows which
        // thread delivered the result.
        Log.d("payment", "payFail:" + Thread.currentThread().getName());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public void paySuccess(String orderId) {
        WapLoginFree object = new WapLoginFree();
        object.setOrderId(orderId);
        object.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("5", object, getWapUserInfo());
        Log.d("payment", "paySuccess:" + Thread.currentThread().getName());
        EventBus.getDefault().post(new FinishPayWebEvent(url));
    }

    @Override
    public WapLoginFreeUser getWapUserInfo() {
        // The object from the subclass may be changed in place. If CommonUtils.checkString rejects
        // its device id, CommonUtils.getUniqueID supplies one.
        WapLoginFreeUser object = getWapLoginUser();
        try {
            if (!CommonUtils.checkString(object.getDeviceId())) {
                object.setDeviceId(CommonUtils.getUniqueID());
            }
        } catch (Exception e) {
            // If reading or creating the id throws, the device id becomes an empty string so a URL
            // can still be built.
            object.setDeviceId("");
        }
        return object;
    }

    public abstract WapLoginFreeUser getWapLoginUser();

    @Override
    public void onClickBookGoodsConfirmPayBtn() {

    }

    @Override
    public void goMain() {

    }

    @Override
    public boolean bookCanBack(IPayWebView payWebView, Activity activity) {
        // Going back is allowed regardless of the page's state.
        return true;
    }

    @Override
    public void jsToDayPractice(Context context) {

    }

    @Override
    public void jsToBookOrderList(Context context) {

    }

    @Override
    public void jumpToClass(Bundle bundle) {

    }

    @Override
    public void jumpToLogin(Context context, String classParam) {
    }

    @Override
    public void jumpToGoodsDetail(Bundle bundle) {
        // Needs both a non-null bundle and a "comId" that CommonUtils.checkString accepts;
        // otherwise the call does nothing.
        if (bundle != null && CommonUtils.checkString(bundle.getString("comId"))) {
            toGoodsDetail(bundle.getString("comId"));
        }
    }

    public abstract void toGoodsDetail(String comId);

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
    public void SJJ_showDialog(Activity activity, String orderId, int isDirect) {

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

    public abstract void joinWechatGroup();

    public abstract void onBackBtnClick();

    public abstract Context getContext();
}
