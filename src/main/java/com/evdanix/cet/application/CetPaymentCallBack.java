/*
 * Bridges the payment web pages to the rest of the app: it answers the callbacks the payment layer
 * makes (payment success, login, navigation, customer service, token and user lookups) and also
 * watches activity lifecycles. Two pieces of state link the callbacks. mGuideWxInfoExecuting keeps
 * notifyClassCourseType from starting a second guide-to-WeChat request while one is still pending.
 * mTempVipPaySuccess is set after a book or VIP purchase, read by onBackBtnClick and cleared when
 * a PayWebActivity is destroyed. The guide and return-cash dialogs are shown only on a
 * PayWebActivity that is at the top of the stack.
 */
package com.evdanix.cet.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SPUtils;
import com.evdanix.cet.entity.guide.GuideWxInfo2;
import com.evdanix.cet.guide.wx.v657.dialog.super1.OriginalGuideDF;
import com.evdanix.cet.view.dialog.GoodsDetailGuideWxDialogFragment;
import com.evdanix.cet.view.dialog.GoodsDetailReturnCashDialogFragment;
import com.evdanix.cet.view.dialog.VipPurchaseSuccessDialog;
import com.evdanix.cet.vip.view.VipInfoActivity;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.living_export.APPReflect;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import vip.VipHelper;
import app.share2.MiniProgramHelper;
import me.UserXingWeiManager;
import guide.wx.GuideWxRepository;
import guide.wx.GuideWxSource;

import pay.util.PayPreferences;

import app.guide.popup.GuidePopupManager;
import app.guide.popup.SceneConfig;
import app.guide.popup.SceneConfigKt;

import app.helper.AppRouter;
import app.helper.AppUtils2;
import app.helper.SharedPrefsHelper;
import app.helper.SobotChatHelper;
import app.helper.StringUtils2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pay.clientZfb.paypost.creater.Cet4Callback;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.PayWebActivity;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.check.ShareAvailability;

import app.account.SessionUtils;
import app.account.UserInfoUtils;

import app.util.ToastUtils2;

/**
 * The payment layer calls this object as a Cet4Callback, and the same instance is meant to be
 * registered as lifecycle callbacks so that onActivityDestroyed can reset the purchase flag.
 */
public class CetPaymentCallBack extends Cet4Callback implements Application.ActivityLifecycleCallbacks {

    /**
     * Taken from the helper once in the constructor; every navigation, preference and toast call
     * uses it.
     */
    private Context mContext;
    private AppBusinessHelper mAppBusinessHelper;
    /**
     * Becomes true only inside the VIP-state callback in payBookSuccess and goes back to false
     * when a PayWebActivity is destroyed, so a purchase affects back navigation only until the
     * payment page closes.
     */
    private Boolean mTempVipPaySuccess = false;
    /**
     * True while a guide info request started from notifyClassCourseType is in flight; both
     * response callbacks clear it so the next course notification can fetch again.
     */
    private boolean mGuideWxInfoExecuting = false;
    public CetPaymentCallBack(AppBusinessHelper appBusinessHelper) {
        mAppBusinessHelper = appBusinessHelper;
        mContext = appBusinessHelper.getContext();
    }

    /**
     * Fetches guide-to-WeChat info for the course type and turns the answer into one of two
     * dialogs: the guide dialog when info exists, or the return-cash dialog when none exists and
     * the course code is 4.
     */
    private void checkShowGuideWx(final String classCourseType) {
        if (!ShareAvailability.isAvailable()) {
            return;
        }
        GuideWxSource guideWxSource = new GuideWxRepository();
        final int useWhere = MiniProgramHelper.INSTANCE.getCourseTypeCode(classCourseType);
        // Any guide dialog still open from an earlier course is closed before the new request, so
        // a stale dialog does not stay up while the answer is pending.
        checkDismissGoodsDetailGuideWxDialog();
        guideWxSource.fetchGuideInfo(
                useWhere,
                new OnHttpResponseListenner2<GuideWxInfo2>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {

                    }

                    @Override
                    public void onSuccsess(@Nullable GuideWxInfo2 guideWxInfo) {
                        // Cleared before the null check so that an empty response also allows
                        // later requests.
                        mGuideWxInfoExecuting = false;
                        if (guideWxInfo == null) {
                            // 没有引导信息时，useWhere 为 4 则显示返现弹窗
                            if (useWhere == 4) {
                                showReturnCashGoodsDetailDialog();
                            }
                            return;
                        }
                        // useWhere and classCourseType are passed on so the dialog is built for
                        // the same course that triggered the request.
                        showGoodsDetailGuideWxDialog(useWhere, classCourseType);
                    }

                    @Override
                    public void onFailure(@Nullable GuideWxInfo2 guideWxInfo2, @NotNull Throwable e) {
                        // On failure no dialog is shown; only the in-flight flag is released.
                        mGuideWxInfoExecuting = false;
                    }
                });
    }

    /**
     * Closes the guide-to-WeChat dialog if the top activity is a live PayWebActivity holding one
     * under its class-name tag; in any other case it does nothing.
     */
    public void checkDismissGoodsDetailGuideWxDialog() {
        final Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity instanceof PayWebActivity && !activity.isFinishing()) {
            PayWebActivity payWebActivity = (PayWebActivity) activity;
            Fragment fragment = payWebActivity.getSupportFragmentManager().findFragmentByTag(GoodsDetailGuideWxDialogFragment.class.getName());
            if (fragment != null) {
                ((GoodsDetailGuideWxDialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }


    @Override
    public void jumpToChatRobot(int i, String s) {
        if (s.equals("1")) {

        } else if (s.equals("2")) {

        }
        throw new IllegalArgumentException("需要接入假聊天模块");
    }

    @Override
    public void payBookSuccess(String method) {
        super.payBookSuccess(method);
        // The stored entrance name is appended to the event id; for entrance "home" the event is
        // "cet_vip_pay_success" + "home", and with nothing stored it is the bare
        // "cet_vip_pay_success".
        String enterPoint = SharedPrefsHelper.getString(mContext, "last_cet_vip_buy_entrance", "");
        String eventId = "cet_vip_pay_success" + enterPoint;
        StatService.onEvent(getContext(), eventId, "");
        VipHelper.VipManager manager = VipHelper.manager;
        // The cached VIP state is reset before checkIsVip so that the check reflects the purchase
        // just made.
        manager.reset();
        manager.checkIsVip(cetVipState -> {
            // The flag is set and BookPaySuccessEvent is posted only once the VIP state comes
            // back, not at the moment payment succeeds.
            mTempVipPaySuccess = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(new BookPaySuccessEvent());
            return null;
        });
        // The success dialog needs a FragmentActivity's fragment manager, so it is skipped when
        // the resumed top activity is of another type.
        if (CetSuportLibraryInit.mResumedTopActivity.get() instanceof FragmentActivity) {
            VipPurchaseSuccessDialog.Helper helper = VipPurchaseSuccessDialog.Helper.Companion.getInstance();
            String tag = helper.getTag();
            // An empty tag from the helper means no success dialog is shown.
            if (!tag.isEmpty()) {
                VipPurchaseSuccessDialog.Companion.newInstance(tag).show(((FragmentActivity) CetSuportLibraryInit.mResumedTopActivity.get()).getSupportFragmentManager(), VipPurchaseSuccessDialog.class.getName());
            }
        }
    }



    @Override
    public void operateBookSuccess(Bundle bundle) {
        super.operateBookSuccess(bundle);
    }

    @Override
    public void toGoodsDetail(String regionId) {

        // After opening the goods detail page, the living activity is closed.
        WapJumpUtils.jumpToGoodsDetail(mContext, regionId, "liveg_index", AppUtils2.getSkuId(mContext), "r_xzbsplbzc_livegregister", false);
        APPReflect.shutLivingActivity();
    }

    @Override
    public void login(Bundle bundle) {
        String sourcePosition = bundle.getString("sourcePosition");
        // Marks the login request as coming from the living flow before the bundle is passed to
        // the login screen.
        bundle.putString("from_living", "from_living");
        AppRouter.openLoginWithBundle(mContext, PayCreater.getInstance().getScene(), sourcePosition, bundle);
    }

    @Override
    public void joinWechatGroup() {
        //点击加入微信群
        StatService.onEvent(Utils.getApp(), "pay_success_join_wx_g", "");
    }

    @Override
    public void onClickGoodsDetailBuyBtn() {
        checkDismissGoodsDetailGuideWxDialog();
    }

    @Override
    public void onClickBookGoodsConfirmPayBtn() {
        // Uses the same entrance suffix as payBookSuccess, so the confirm-pay click and
        // pay-success events for one entrance share a suffix.
        String enterPoint = SharedPrefsHelper.getString(mContext, "last_cet_vip_buy_entrance", "");
        String eventId = "click_cet_vip_confirm_pay" + enterPoint;
        StatService.onEvent(getContext(), eventId, "");
    }

    @Override
    public void onBackBtnClick() {
        // The VIP info page is reopened only when a purchase happened in this payment session and
        // the last activity before payment was VipInfoActivity; the null check covers the boxed
        // Boolean.
        if (mTempVipPaySuccess != null && mTempVipPaySuccess && VipInfoActivity.class.getName().equals(mAppBusinessHelper.getLastActivityName())) {
            VipHelper.VipManager manager = VipHelper.manager;
            // Without fetched VIP state there is no deadline to pass, so nothing is opened.
            if (manager.isStateFetched()) {
                VipInfoActivity.Companion.startWithDeadline(mContext, manager.getDeadline());
            }
        }
    }

    @Override
    public void showMiniProjectDialogAfterPay() {
        GuidePopupManager manager = GuidePopupManager.INSTANCE;
        manager.trackEventAlt(manager.getPopup10Rule().getShowEventName());
    }

    @Override
    public void js_jumpToGoodsList(String lessonId) {
        AppRouter.jumpToGoodsList(mContext, lessonId);
    }

    @Override
    public void paySuccess(String pcOrWap) {
        super.paySuccess(pcOrWap);
        // PaySuccessEvent goes out after the superclass handling, and then the purchase is
        // recorded for the user.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PaySuccessEvent());
        UserXingWeiManager.getInstance().recordBuyGoods(mContext);
    }

    @Override
    public void jumpToClassList(int moduleKey) {
        // moduleKey is not used; the list is always opened for the current session's sku id.
        AppRouter.jumpToGoodsList(mContext, String.valueOf(SessionUtils.getSkuId(mContext)));
    }

    @Override
    public void jumpToByType(int jumpType, String json) {

    }

    @Override
    public void js_jumpToGoodsDetail(String regionId) {
        WapJumpUtils.jumpToGoodsDetail(mContext, regionId, PayCreater.getInstance().getScene(), AppUtils2.getSkuId(mContext), "r_spxqyzcwz_goodsregister", false);
    }

    @Override
    public void jumpToZhichi(Bundle bundle) {
        super.jumpToZhichi(bundle);
        String json = bundle.getString("jsonObject");
        // The bundle's "jsonObject" string carries the customer-service settings; keyType and
        // receptionMode must be numeric strings.
        JSONObject jsonObject = JSON.parseObject(json);
        String key = jsonObject.getString("serviceKey");
        String keyType = jsonObject.getString("keyType");
        String receptionMode = jsonObject.getString("receptionMode");
        String robotId = jsonObject.getString("robotId");
        // A missing or non-numeric keyType or receptionMode throws NumberFormatException here; it
        // is caught and printed, so no chat opens.
        try {
            SobotChatHelper.startSobotChat(mContext, key, Integer.parseInt(keyType), robotId, Integer.parseInt(receptionMode), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void operate(Bundle bundle) {
        if (bundle != null && bundle.containsKey("status")) {
            // Status "0" shows a success toast and "1" a failure toast; any other status shows
            // nothing.
            if (bundle.getString("status").equals("0")) {
                ToastUtils2.showTextToast(mContext, "操作成功！");
            } else if (bundle.getString("status").equals("1")) {
                ToastUtils2.showTextToast(mContext, "操作失败！");
            }
        }
    }

    @Override
    public void notifyClassCourseType(String classCourseType, String buyState, int courseId) {
        Log.d("CetPaymentCallBack", "notifyClassCourseType classCourseType = " + classCourseType + " , buyState = " + buyState);
        // Both values are saved so jumpToWxMiniProject can later set up its popup for the last
        // viewed course.
        SPUtils.getInstance().put("last_goods_class_course_type", classCourseType);
        SPUtils.getInstance().put("last_goods_course_type", courseId);
        // 已购买的返现课程：关闭引导加微信弹窗，显示返现弹窗
        if ("7".equals(classCourseType) && "true".equals(buyState)) {
            checkDismissGoodsDetailGuideWxDialog();
            showReturnCashGoodsDetailDialog();
            return;
        }

        // 未购买时请求引导加微信信息，请求进行中不重复请求
        if (!"true".equals(buyState)) {
            // A request is already in flight, so this notification is dropped rather than queued.
            if (mGuideWxInfoExecuting) {
                return;
            }
            // The flag is set here, before the request starts, and cleared in the response
            // callbacks of checkShowGuideWx.
            mGuideWxInfoExecuting = true;
            checkShowGuideWx(classCourseType);
        }
    }

    /**
     * Shows the guide-to-WeChat dialog on a live PayWebActivity at the top of the stack; the tag
     * lookup keeps a second copy from being added while one is already attached.
     */
    public void showGoodsDetailGuideWxDialog(int useWhere, String classCourseType) {
        final Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity instanceof PayWebActivity && !activity.isFinishing()) {
            PayWebActivity payWebActivity = (PayWebActivity) activity;
            Fragment fragment = payWebActivity.getSupportFragmentManager().findFragmentByTag(GoodsDetailGuideWxDialogFragment.class.getName());
            if (fragment == null) {
                GoodsDetailGuideWxDialogFragment.Companion.newInstance(useWhere, classCourseType).show(
                        payWebActivity.getSupportFragmentManager(),
                        GoodsDetailGuideWxDialogFragment.class.getName());
            }
        }
    }

    @Override
    public void jumpToClass(Bundle bundle) {

        // The "jumptoclass" flag is written synchronously so it is already stored when the class
        // page opens below.
        SharedPrefsHelper.putBooleanSync(mContext, "jumptoclass", true);

        // When the flow started from the welcome screen, the class page opens after a one-second
        // delay, on the scheduler from io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), after the living activity is closed. Otherwise
        // the class page opens first and the living activity closes 800 ms later.
        if (PayPreferences.isFromWelcome()) {
            Observable.timer(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            APPReflect.shutLivingActivity();
                            AppRouter.jumpToMyClass(mContext);
                        }
                    });
        } else {
            AppRouter.jumpToMyClass(mContext);


            // This Handler is bound to the calling thread's looper, so the 800 ms close runs on
            // that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    APPReflect.shutLivingActivity();
                }
            }, 800);
        }
    }

    @Override
    public WapLoginFreeUser getWapLoginUser() {
        // The free-login user is built from the logged-in user's id and password, with an empty
        // third field.
        return new WapLoginFreeUser(LoginUserInfoHelper.getInstance().getUserId(), LoginUserInfoHelper.getInstance().getUserInfo().getPassword(), "");
    }

    @Override
    public void updateUserState() {
        // A student id of 0 takes the update-user-state path; any other id refreshes VIP status.
        if (UserInfoUtils.getStudentId2() == 0) {
            UpdateUserState.getUpdateUserState();
        } else {
            UpdateUserState.getUserVip();
        }
    }

    @Override
    public String getToken() {
        String token = LoginUserInfoHelper.getInstance().getLoginToken();
        // Only whether a token exists is logged, never the token itself.
        Log.d("login_debug", "getToken, hasToken = " + (token != null && !token.isEmpty()));
        return token;
    }

    @Override
    public boolean openCookie() {
        return true;
    }

    @Override
    public boolean showRobot() {
        return false;
    }

    @Override
    public void jumpToWxMiniProject(String url) {
        GuidePopupManager manager = GuidePopupManager.INSTANCE;
        SceneConfig config = manager.getPopup10Rule();
        String classType = SPUtils.getInstance().getString("last_goods_class_course_type");
        // Fills the popup rule with the course id and class course type saved by
        // notifyClassCourseType before the dialog is built from the rule's id.
        SceneConfigKt.applyScene(config, SPUtils.getInstance().getInt("last_goods_course_type"), StringUtils2.parseIntSafe(classType));
        OriginalGuideDF df = OriginalGuideDF.Companion.newInstance(config.getId());
        // The top activity is cast to FragmentActivity without a check, so this call expects a
        // FragmentActivity to be on top.
        df.showDialog(((FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity()).getSupportFragmentManager());
        //点击加入微信群
        StatService.onEvent(Utils.getApp(), "pay_success_join_wx_g", "");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Leaving the payment page ends the purchase session, so a later back press no longer
        // reopens the VIP info page.
        if (activity instanceof PayWebActivity) {
            mTempVipPaySuccess = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Shows the return-cash dialog on a PayWebActivity at the top of the stack, unless one with
     * the same class-name tag is already attached.
     */
    public void showReturnCashGoodsDetailDialog() {
        final Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity instanceof PayWebActivity) {
            PayWebActivity payWebActivity = (PayWebActivity) activity;
            Fragment fragment = payWebActivity.getSupportFragmentManager().findFragmentByTag(GoodsDetailReturnCashDialogFragment.class.getName());
            if (fragment == null) {
                new GoodsDetailReturnCashDialogFragment().show(
                        payWebActivity.getSupportFragmentManager(),
                        GoodsDetailReturnCashDialogFragment.class.getName());
            }
        }
    }
}
