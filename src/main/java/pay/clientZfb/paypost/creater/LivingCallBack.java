/*
 * Leaves every pay result empty, so nothing here posts a finish event for payments. All four
 * order-id results, login, operate and operateBookSuccess do nothing. Its only logic is
 * jumpToGoodsDetail, which passes a checked "comId" from the bundle to the abstract toGoodsDetail.
 * The CallBack methods it does not implement, such as goMain and getToken, stay abstract for
 * subclasses.
 */
package pay.clientZfb.paypost.creater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import pay.freelogin.CommonUtils;

public abstract class LivingCallBack implements CallBack {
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

    }

    @Override
    public void payBookSuccess(String orderId) {

    }

    /**
     * Empty, so a failed payment causes no FinishPayWebEvent from this class; a subclass overrides
     * it to react.
     */
    @Override
    public void payFail(String orderId) {

    }

    @Override
    public void paySuccess(String orderId) {

    }

    @Override
    public void SJJ_showDialog(Activity activity, String orderId, int isDirect) {

    }

    @Override
    public void onClickBookGoodsConfirmPayBtn() {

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
        // Does nothing on a null bundle or on a "comId" that CommonUtils.checkString rejects.
        if (bundle != null && CommonUtils.checkString(bundle.getString("comId"))) {
            toGoodsDetail(bundle.getString("comId"));
        }
    }

    public abstract void toGoodsDetail(String comId);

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
    public void showDialog(Context context, int isDirect) {

    }

    @Override
    public void showMiniProjectDialogAfterPay() {

    }

    @Override
    public void jumpToPingjia(String url) {

    }

    @Override
    public void jumpToBaiduPay(Bundle params) {

    }

    @Override
    public void jumpHaimiPay(Bundle params) {

    }

    @Override
    public void updateUserState() {

    }

    @Override
    public void jumpToInsurance(String insuranceType) {

    }
}
