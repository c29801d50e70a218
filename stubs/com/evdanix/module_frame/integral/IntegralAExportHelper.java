// Stand-in for the points (integral) module's export helper, which is not in this build: its pages do not open, tasks are not counted, callbacks report failure.
package com.evdanix.module_frame.integral;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

public class IntegralAExportHelper {

    private static final String TAG = "IntegralAExportHelper";
    private static final IntegralAExportHelper INSTANCE = new IntegralAExportHelper();

    public static IntegralAExportHelper getInstance() {
        return INSTANCE;
    }

    private void absent(String what) {
        Log.w(TAG, what + ": the points module is not in this build");
    }

    public void jumpToIntegralWebActivity(String webLink, String webTitle, int integralType) {
        absent("jumpToIntegralWebActivity");
    }

    public void jumpIntegralCenterNewActivity(boolean isPK) {
        absent("jumpIntegralCenterNewActivity");
    }

    public void jumpToRedEnvelopeActivity(boolean isAve) {
        absent("jumpToRedEnvelopeActivity");
    }

    public void jumpToUserBalanceActivity() {
        absent("jumpToUserBalanceActivity");
    }

    public void createTimerTask(int second) {
        absent("createTimerTask");
    }

    public void removeTimerTask() {
    }

    /** Fetches the points module's page-jump config (IntgHelper.init). */
    public void getJumpConfig() {
        absent("getJumpConfig");
    }

    /** Reports a finished task (e.g. 10, 14: a paper done) to the points module. */
    public void checkCompleteTask(int task) {
        absent("checkCompleteTask " + task);
    }

    public void jumpToIntegralExchangeCJ(Context context, String json) {
        absent("jumpToIntegralExchangeCJ");
    }

    public void jumpToIntegralExchangeDetails(Context context, String title, String imageUrl, String imageBigUrl,
                                              String content, int giftType, int giftId, String exchangeNoticeJson) {
        absent("jumpToIntegralExchangeDetails");
    }

    public void jumpToInviteFriend(Context context) {
        absent("jumpToInviteFriend");
    }

    public void jumpDuiaPKProgram(Context context, String webUrl) {
        absent("jumpDuiaPKProgram");
    }

    public void redeemDialogShow(FragmentManager fragmentManager) {
        absent("redeemDialogShow");
    }

    /** No redeem dialog: the callback is never told of a redeem. */
    public void redeemDialogShow(FragmentManager fragmentManager, IntegralDialogCallback callback) {
        absent("redeemDialogShow");
    }

    public void redeemSuccessDialogShow(FragmentManager fragmentManager) {
        absent("redeemSuccessDialogShow");
    }

    public void integralPointDialogShow(FragmentManager fragmentManager, int duiaIntegral) {
        absent("integralPointDialogShow");
    }

    /** No points shop: the callback gets an error. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void getVipBySkuAndTime(int skuId, IntegralExportCallback callback) {
        absent("getVipBySkuAndTime");
        if (callback != null) {
            callback.onError(new IllegalStateException("the points module is not in this build"));
        }
    }

    /** No day sign without the points module: the listener is told the call failed. */
    public void reflex_integralSign(LayoutInflater inflater, FragmentManager fragmentManager, IntegralSignStateListener listener) {
        absent("reflex_integralSign");
        if (listener != null) {
            listener.signErroOrException(IntegralSignStateListener.StateInfo.EXCEPTION, "the points module is not in this build");
        }
    }

    /** No sign state without the points module: the listener is told the call failed. */
    public void signInfo(IntegralSignStateListener listener, LayoutInflater inflater) {
        absent("signInfo");
        if (listener != null) {
            listener.signErroOrException(IntegralSignStateListener.StateInfo.EXCEPTION, "the points module is not in this build");
        }
    }

    public void showDaySignShareDialog(FragmentManager fragmentManager, LayoutInflater inflater) {
        absent("showDaySignShareDialog");
    }
}
