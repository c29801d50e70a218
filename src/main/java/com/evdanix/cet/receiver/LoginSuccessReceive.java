/*
 * Runs the app's work after a login or logout broadcast. A non-empty START_TEACHER extra stops
 * everything after jumping to class service. The logout action finishes the settings screen and
 * returns. For every other action, a package-specific login-success action with a logged-in user
 * is handed to the login receiver, and a pending login bundle may redirect to goods detail or a
 * group-buy page. At the end, LoginJumpHandler always handles the login action, and also the
 * register success when the register flag is set.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.cet.activity.usercenter.SettingActivity_;
import com.evdanix.cet.entity.CommandLoginsuccess;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import manager.LoginOutManager;

import app.helper.AppUtils2;
import app.helper.LoginJumpHandler;
import app.helper.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;

public class LoginSuccessReceive extends BroadcastReceiver {

    public static boolean isLoginHandled = false;
    @Override
    public void onReceive(Context context, android.content.Intent intent) {

        // This check runs before the action is looked at, so any broadcast carrying a non-empty
        // START_TEACHER skips the logout and login handling below.
        String startTeacher = intent.getStringExtra("START_TEACHER");
        if (!(android.text.TextUtils.isEmpty(startTeacher))) {
            classlist.ClassServiceJumper classServiceJumper = new classlist.ClassServiceJumper();
            classServiceJumper.tryJumpToClassService(null);
            return;
        }
        if ("duia.login.outside.logout.success".equals(intent.getAction())) {
            // Logout registers a listener whose callback is empty, then calls ActivityUtils.finishActivity with the
            // settings activity class and stops.
            LoginOutManager.getInstance().addLogoutListener(LoginSuccessReceive::onLogoutCallback);
            Class<SettingActivity_> settingActivityClass = SettingActivity_.class;
            ActivityUtils.finishActivity(settingActivityClass);
            com.tencent.mars.xlog.Log.d("LoginSuccessReceive", "用户注销成功！");
            return;
        }

        // The expected action is the package name plus ".loginSuccess", for example
        // "a.b.c.loginSuccess". The login receiver runs only if the user is also reported as
        // logged in.
        if ((context.getPackageName() + ".loginSuccess").equals(intent.getAction()) &&
                LoginUserInfoHelper.getInstance().isLogin()) {
            Log.d("login_debug", "LoginSuccessReceive thread = " + Thread.currentThread().getName());
            new app.login.receiver.LoginSuccessReceiver().onLoginSuccess(context, intent);
        }

        // This block is not limited to the login-success action; it runs whenever
        // LoginIntentHelper still holds a bundle.
        if (LoginIntentHelper.getInstance().getBundle() != null) {
            String commodityId = LoginIntentHelper.getInstance().getBundle().getString("commodityid", "");
            //bundle中的promotionId
            String p = null;
            //bundle中的groupId
            String groupId = null;
            // The promotion and group ids come from the intent's "scheme" bundle, not from the
            // LoginIntentHelper bundle; without it both stay null.
            Bundle schemeBundle = intent.getBundleExtra("scheme");
            if (schemeBundle != null) {
                p = schemeBundle.getString("promotionId");
                groupId = schemeBundle.getString("groupId");
            }

            // A commodity id takes priority. The group-buy jump is tried only when there is no
            // commodity id and a promotion id exists.
            if (!StringUtils2.isEmptyString(commodityId)) {
                Log.d("LoginSuccessReceive", "只有是从免登陆页面触发的登录才会到走到这里来！");
                jumpToGoodsDetail(context, commodityId);
            } else if (!StringUtils2.isEmptyString(p)) {
                WapJumpUtils.jumpToAssemble(context, p, groupId);
            }

        }

        // This runs on every path that reaches here, even when the helper's bundle is null.
        LoginJumpHandler.INSTANCE.handleLoginAction(LoginIntentHelper.getInstance().getBundle());

        if(LoginConstants.is_register_login){
            LoginJumpHandler.INSTANCE.handleRegisterSuccess(LoginIntentHelper.getInstance().getBundle());
        }


    }

    /**
     * The login event is posted before the id is checked, so listeners are told even when the jump
     * is skipped. "123" parses and the jump happens; "abc" or "3000000000" (beyond int range)
     * throws, and the method returns without jumping.
     */
    private void jumpToGoodsDetail(Context mContext, String commodityId) {
        //通知登录成功，再跳到商品详情页
        EventBus.getDefault().post(new CommandLoginsuccess());
        try {
            //商品id须为数字
            Integer.parseInt(commodityId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //跳转到商品详情页
        WapJumpUtils.jumpToGoodsDetail(mContext, commodityId,
                PayCreater.getInstance().getScene(),
                AppUtils2.getChannelName(mContext),
                PayCreater.getInstance().getSourcePosition(),
                false);
    }

    private static void onLogoutCallback(Object o) {

    }

}
