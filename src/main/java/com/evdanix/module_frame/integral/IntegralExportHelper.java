/*
 * A static, deprecated facade over the IntegralAExportHelper singleton. Every method fetches the
 * instance with getInstance() and forwards its arguments to the method of the same name, so no
 * logic or state lives here beyond the two int constants. The no-argument overloads pass false for
 * the flag their sibling takes, so the two forms differ only in that default. Callers can move to
 * IntegralAExportHelper one call at a time, because both paths reach the same instance.
 */
package com.evdanix.module_frame.integral;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * <pre>
 *     Description：该类已被废弃，请勿再用，请使用IntegralAExportHelper进行方法调用
 * </pre>
 */
@Deprecated
public class IntegralExportHelper {

    /**
     * No argument is checked here. A null or empty link or title reaches the singleton exactly as
     * given.
     */
    @Deprecated
    public static void jumpToIntegralWebActivity(String webLink, String webTitle, int integralType) {
        IntegralAExportHelper.getInstance().jumpToIntegralWebActivity(webLink, webTitle, integralType);
    }

    /**
     * Passes isPK through unchanged to the singleton.
     */
    @Deprecated
    public static void jumpIntegralCenterNewActivity(boolean isPK) {
        IntegralAExportHelper.getInstance().jumpIntegralCenterNewActivity(isPK);
    }
    /**
     * Same as jumpIntegralCenterNewActivity(false).
     */
    @Deprecated
    public static void jumpIntegralCenterNewActivity() {
        IntegralAExportHelper.getInstance().jumpIntegralCenterNewActivity(false);
    }

    @Deprecated
    public static void jumpToRedEnvelopeActivity(boolean isAve) {
        IntegralAExportHelper.getInstance().jumpToRedEnvelopeActivity(isAve);
    }

    /**
     * Shorthand for jumpToRedEnvelopeActivity(false).
     */
    @Deprecated
    public static void jumpToRedEnvelopeActivity() {
        IntegralAExportHelper.getInstance().jumpToRedEnvelopeActivity(false);
    }

    @Deprecated
    public static void jumpToUserBalanceActivity() {
        IntegralAExportHelper.getInstance().jumpToUserBalanceActivity();
    }

    /**
     * createTimerTask, removeTimerTask and checkCompleteTask all reach the same singleton
     * instance. Whatever timer state it keeps is therefore shared with callers that use
     * IntegralAExportHelper directly.
     */
    @Deprecated
    public static void createTimerTask(int second) {
        IntegralAExportHelper.getInstance().createTimerTask(second);
    }

    @Deprecated
    public static void removeTimerTask() {
        IntegralAExportHelper.getInstance().removeTimerTask();
    }

    @Deprecated
    public static void checkCompleteTask(int second) {
        IntegralAExportHelper.getInstance().checkCompleteTask(second);
    }

    @Deprecated
    public static void jumpToIntegralExchangeCJ(Context context, String json) {
        IntegralAExportHelper.getInstance().jumpToIntegralExchangeCJ(context, json);
    }

    /**
     * All eight values are forwarded in the same order. exchangeNoticeJson stays a raw string and
     * is not parsed here.
     */
    @Deprecated
    public static void jumpToIntegralExchangeDetails(Context context, String title, String imageUrl, String imageBigUrl, String content, int giftType, int giftId, String exchangeNoticeJson) {
        IntegralAExportHelper.getInstance().jumpToIntegralExchangeDetails(context, title, imageUrl, imageBigUrl, content, giftType, giftId, exchangeNoticeJson);
    }

    @Deprecated
    public static void jumpToInviteFriend(Context context) {
        IntegralAExportHelper.getInstance().jumpToInviteFriend(context);
    }

    @Deprecated
    public static void jumpDuiaPKProgram(Context context, String webUrl) {
        IntegralAExportHelper.getInstance().jumpDuiaPKProgram(context, webUrl);
    }

    @Deprecated
    public static void redeemDialogShow(FragmentManager fragmentManager) {
        IntegralAExportHelper.getInstance().redeemDialogShow(fragmentManager);
    }

    @Deprecated
    public static void redeemSuccessDialogShow(FragmentManager fragmentManager) {
        IntegralAExportHelper.getInstance().redeemSuccessDialogShow(fragmentManager);
    }

    @Deprecated
    public static void integralPointDialogShow(FragmentManager fragmentManager, int duiaIntegral) {
        IntegralAExportHelper.getInstance().integralPointDialogShow(fragmentManager, duiaIntegral);
    }

    /**
     * This method returns void, so any result reaches the caller only through
     * integralExportCallback, which is handed over untouched.
     */
    @Deprecated
    public static void getVipBySkuAndTime(int skuId, IntegralExportCallback integralExportCallback) {
        IntegralAExportHelper.getInstance().getVipBySkuAndTime(skuId, integralExportCallback);
    }


    /**
     * Two distinct int codes, 1 and 2, exposed for callers that still reference this class.
     */
    public final static int INTEGRAL_LAST = 1;
    public final static int INTEGRAL_FAIL = 2;
}
