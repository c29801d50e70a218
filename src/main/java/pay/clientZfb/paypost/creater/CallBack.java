/*
 * Defines how the pay code calls back into its host app. It covers pay and book-pay results keyed
 * by order id, and navigation requests such as goods, classes, login, mini programs and other
 * payment routes. It also covers queries such as user info, token, robot and cookie switches.
 * PayCreater holds one instance, set through its builder, and the abstract classes in this package
 * give default bodies for subsets of it.
 */
package pay.clientZfb.paypost.creater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import pay.freelogin.WapLoginFreeUser;
import pay.webview.IPayWebView;

public interface CallBack {
    /**
     * 操作
     *
     * @param bundle
     */
    void operate(Bundle bundle);

    /**
     * 操作完成
     *
     * @param bundle
     */
    void operateBookSuccess(Bundle bundle);

    /**
     * 开始登录
     *
     * @param bundle
     */
    void login(Bundle bundle);


    void payBookFail(String orderId);

    void payBookSuccess(String orderId);

    void payFail(String orderId);

    void paySuccess(String orderId);

    /**
     * Cet4Callback and DuiaCallBack call this to supply the user part of every result URL they
     * build.
     */
    WapLoginFreeUser getWapUserInfo();

    void onClickBookGoodsConfirmPayBtn();

    void goMain();

    /**
     * Cet4Callback and DuiaCallBack answer true without looking at the web view or activity.
     */
    boolean bookCanBack(IPayWebView web, Activity activity);

    void jsToDayPractice(Context context);

    void jsToBookOrderList(Context context);

    void jumpToClass(Bundle bundle);

    void jumpToGoodsDetail(Bundle bundle);

    boolean showRobot();

    void onClickGoodsDetailBuyBtn();

    void jumpToZhichi(Bundle bundle);

    void jumpToIntegralCenter(Context context);

    String getToken();

    void js_jumpToGoodsList(String typeId);

    void showDialog(Context context, int isDirect);

    void showMiniProjectDialogAfterPay();

    void jumpToClassList(int type);

    void jumpToPingjia(String url);

    void jumpToWxMiniProject(String miniProgramId);

    void jumpToLogin(Context context, String classParam);

    /**
     * No-argument overload next to paySuccess(String). Cet4Callback and DuiaCallBack leave this
     * one empty while their paySuccess(String) posts the finish event.
     */
    void paySuccess();

    boolean openCookie();

    void jumpToBaiduPay(Bundle params);

    void SJJ_showDialog(Activity activity, String orderId, int isDirect);

    void jumpHaimiPay(Bundle params);

    void js_jumpToGoodsDetail(String comId);

    void updateUserState();

    /**
     * 处理课型变更
     * @param appType
     * @param jsParams
     * @param type
     */
    void notifyClassCourseType(String appType,String jsParams,int type);

    void jumpToInsurance(String insuranceType);

    void jumpToByType(int type, String params);

    void jumpToChatRobot(int type ,String params);
}
