/*
 * Handles JPush broadcasts by reading the JSON string in the EXTRA_EXTRA bundle entry and
 * branching on the intent action. For a received notification with a logged-in user, a
 * single_login marker shows a force-logout dialog over the top resumed activity and then logs the
 * user out. For an opened notification, a pageFlag value or an ad poster payload picks where to
 * send the user. Otherwise further markers are checked one after another. Intents without extras
 * or with an empty extra string are ignored.
 */
package com.evdanix.cet.jpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.activity.welcome.WelcomeActivity;
import com.evdanix.cet.application.CetSuportLibraryInit;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.posters.model.PosterBean;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import abtest.AbTestManager;
import manager.LoginOutManager;

import clipboard.PosterManager;

import app.helper.ExamTypeHelper;
import app.helper.SharedPrefsHelper;
import app.helper.AppRouter;
import app.helper.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.UrlBuilder;

/**
 * 极光推送的消息接收器
 * 处理通知到达时和通知打开时的事件
 *
 * 服务器携带的信息如下：
 *  {"pageFlag":3}
 */

@Deprecated
public class JpushReceiver extends BroadcastReceiver {

    /**
     * 显示强制下线的对话框
     */
    private void showForceLogoutDialog(final Activity activity) {
        // The dialog is shown before setContentView so that the inflated layout replaces the
        // content AlertDialog installs when it is first shown.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.forceloginout, null);
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) view.findViewById(R.id.confirm);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // NEW_TASK with CLEAR_TOP brings MainActivity_ to the front and finishes any
                // activities above an existing instance of it.
                activity.startActivity(new Intent(activity, MainActivity_.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    /**
     * 是否是广告海报消息
     */
    private boolean isAdPosterMessage(String extra) {
        // Matches by substring rather than by parsed keys, so the four words only have to appear
        // somewhere in the string. A matching message is then parsed as JSON, and its ad field is
        // used as the poster.
        return extra.contains("ad") && extra.contains("position")
                && extra.contains("jumpParam") && extra.contains("id");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("JpushReceiver", "onReceive - " + intent.getAction());
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Received notifications are dropped while nobody is logged in, so a single_login
            // message then neither shows the dialog nor logs out.
            if (false == LoginUserInfoHelper.getInstance().isLogin())
                return;
            if (extra.contains("single_login")) {//如果是单点登录
                Log.d("JpushReceiver", "登录状态被其他设备踢下来了");
                // The dialog appears only when a top resumed activity is recorded and still
                // returned; the logout below runs either way.
                if (CetSuportLibraryInit.mResumedTopActivity != null) {
                    Activity firstResumeActivity = CetSuportLibraryInit.mResumedTopActivity.get();
                    if (firstResumeActivity != null) {
                        showForceLogoutDialog(firstResumeActivity);
                    }
                }
                LoginOutManager.getInstance().logout();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            android.util.Log.d("JpushReceiver" , extra);
            // Every message containing pageFlag ends at this branch's return, so the ad and marker
            // checks below never run for it.
            if (extra.contains("pageFlag")) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // If the parse above failed, the message was ignored. A missing
                // pageFlag reads as 0.
                int pageFlag = jsonObject.optInt("pageFlag");
                String stringNew = "";
                if (pageFlag == 0) { // 默认不做处理
                    return;
                } else if (pageFlag == 3 || pageFlag == 4) {
                    if (AppUtils2.isEmptyString(context, context.getPackageName())) {  // 如果 当前的task 不为空
                        android.util.Log.d("JpushReceiver", "appIsOpen");
                        AppUtils2.bringAppToForeground(context); // 将程序置顶
                        return;
                    } else {
                        android.util.Log.d("JpushReceiver", "!appIsOpen");
                        SkuSwitcher.releaseNeedResumeSku(context);
                        SkuSwitcher.setDefaultSku(context);
                        Intent intentWelcome = new Intent(context, WelcomeActivity.class);
                        // A receiver's Context is not an Activity, so starting an activity from it
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        intentWelcome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentWelcome);
                    }
                } else if (pageFlag == 5) { // 去学习方案页面
                    //如果有当前的sku  走当前的sku
                    SkuSwitcher.checkSwitchToDefaultSku(context);
                    // The user id is converted to a long through its string form, so it must print
                    // as plain digits or parseLong throws.
                    stringNew = UrlBuilder.learnStepUrl(AbTestManager.getInstance().getTestGroup(true), ExamTypeHelper.getExamTypeCode(true), Long.parseLong("" + LoginUserInfoHelper.getInstance().getUserId()));
                    AppRouter.getInstance();
                    AppRouter.getToFormonsterWebview(context, stringNew, "", true, "");
                }
                return;
            } else if (isAdPosterMessage(extra)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // optString returns the nested ad object as JSON text, which Gson then reads into
                // a PosterBean.
                String adJson = jsonObject.optString("ad"); // 收到服务器的放过来的通知
                PosterBean posterBean = new Gson().fromJson(adJson, PosterBean.class);
                //如果有当前的sku  走当前的sku
                SkuSwitcher.checkSwitchToDefaultSku(context);
                PosterManager.instance.jumpByPosterType(context, posterBean);
                return;
            }
            // The remaining checks are separate ifs, so one message can match several markers and
            // run each action in this order.
            if (extra.contains("single_login")) {
                if (AppUtils2.isEmptyString(context, context.getPackageName())) {  // 如果 当前的task 不为空
                    AppUtils2.bringAppToForeground(context); // 将程序置顶
                }
            }
            if (extra.contains("punch_card_notice")) {
                //如果有当前的sku  走当前的sku
                SkuSwitcher.checkSwitchToDefaultSku(context);
            }
            if (extra.contains("learn_report_praise")) {
                // The flag is written synchronously before the main screen opens, so it is already
                // stored when that screen starts.
                SharedPrefsHelper.putBooleanSync(context, "jumptoclass", true);
                AppRouter.openMainFromGoods(context);
            }
        }
    }
}
