/*
 * Runs the follow-up work after a login succeeds. onLoginSuccess clears and rechecks VIP state,
 * closes two pending dialogs and broadcasts several EventBus events. It stores the user's id,
 * password and VIP flag in UserHelper and notifies the video, push and behaviour managers. It then
 * makes sure per-user extra profile data exists in shared preferences, and finally hands the
 * user's details to the live module. saveUserOtherInformation writes that profile data under the
 * same per-user key that onLoginSuccess reads.
 */
package app.login.receiver;

import vip.VipHelper;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.evdanix.cet.application.ClassModuleInit;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.entity.EventbusnewsEntity;
import com.evdanix.cet.entity.LoginSuccessFromexamcardDialog;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.view.dialog.HomeFragmentConpousDialog;
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.living_export.APPReflect;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.videotransfer.VideoTransferHelper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import app.data.EmptyHolderOne;

import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;

import app.account.SessionUtils;

import app.push.SdkInitializer;

import abtest.AbTestManager;

import me.UserXingWeiManager;

import org.greenrobot.eventbus.EventBus;

/**
 * class description :
 * 登录成功后的操作
 */

public class LoginSuccessReceiver {
    public LoginSuccessReceiver() {
    }


    public void onLoginSuccess(Context context, Intent callBack) {
        new ClassModuleInit()
                .syncCourseRecord();
        // Clearing comes before the check so the check does not start from VIP data left by a
        // previous account.
        VipHelper.manager.reset();//清空本地的vip数据
        VipHelper.manager.checkIsVip(null);
        PuwManager.getInstance().removeDialogFragment(
                "com.evdanix.clockin.view.ClockDialogFragment", true);
        PuwManager.getInstance()
                .removeDialogFragment(HomeFragmentConpousDialog.class.getName(), true);
        EventBus.getDefault().post(new EmptyHolderOne());
        SharedPrefsHelper.putBooleanSync(MyApp.getInstance(), "isOpenSingleLogin",
                false);
        EventBus.getDefault().post(new EventbusnewsEntity());
        // These UserHelper values are all set before LoginSuccessEvent is posted below.
        UserHelper.INSTANCE
                .setUSERID(LoginUserInfoHelper.getInstance().getUserId());//登录成功用户id存储到duiabase
        // An empty password is skipped, so whatever UserHelper already held for PASSWORD is left
        // unchanged.
        if (!StringUtils2.isEmptyString(LoginUserInfoHelper.getInstance().getUserInfo().getPassword())) {
            UserHelper.INSTANCE
                    .setPASSWORD(LoginUserInfoHelper.getInstance().getUserInfo().getPassword());//用户密码
        }
        UserHelper.INSTANCE.setUSER_IS_SKUVIP(LoginUserInfoHelper.getInstance()
                .isVipSku(AbTestManager.getInstance().getSkuId(true)));//用户的vip标志
        EventBus.getDefault().post(new LoginSuccessEvent());
        VideoTransferHelper.getInstance().login(true);
        SdkInitializer.setupPushTags(
                MyApp.getInstance());
        UserXingWeiManager.getInstance().markSyncNeeded(MyApp.getInstance());
        //保存用户信息
        UserOtherInformation userOtherInformation = null;
        // The key joins a fixed prefix with the user id, so each account has its own entry. The
        // empty default means a missing entry skips parsing and leaves userOtherInformation null.
        String userInformationStr = SharedPrefsHelper.getString(MyApp.getInstance(),
                "userotherinformation" + LoginUserInfoHelper.getInstance()
                        .getUserId(), "");
        if (!StringUtils2.isEmptyString(userInformationStr)) {
            userOtherInformation = JSON.toJavaObject(JSON.parseObject(userInformationStr),
                    UserOtherInformation.class);
        }
        // Saving happens only when no stored entry was parsed, so existing saved data is never
        // overwritten here.
        if (userOtherInformation == null) {
            saveUserOtherInformation(context, LoginUserInfoHelper.getInstance().getUserInfo());
        }
        EventBus.getDefault().post(new LoginSuccessFromexamcardDialog());
        // This VIP flag uses the sku from SessionUtils.getSkuId2, not the AbTestManager sku used
        // for UserHelper above, so the two flags can differ.
        APPReflect.livingLoginReceiver(
                callBack,
                LoginUserInfoHelper.getInstance()
                        .isVipSku(SessionUtils.getSkuId2(context)),
                LoginUserInfoHelper.getInstance().getUserInfo().getId(),
                LoginUserInfoHelper.getInstance().getUserInfo().getUsername(),
                LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl());
    }

    /**
     * Copies only address, sex and birthday, and each one only when it is non-empty; any empty
     * field keeps the default of a new UserOtherInformation.
     */
    public void saveUserOtherInformation(Context context, UserInfoEntity userInfo) {
        UserOtherInformation userInformation = new UserOtherInformation();
        if (!StringUtils2.isEmptyString(userInfo.getUserAddress())) {
            userInformation.setUserAddress(userInfo.getUserAddress());
        }

        if (!StringUtils2.isEmptyString(userInfo.getSex())) {
            userInformation.setSex(userInfo.getSex());
        }

        if (!StringUtils2.isEmptyString(userInfo.getBirthday())) {
            userInformation.setBirthday(userInfo.getBirthday());
        }

        String userInformationStr = JSON.toJSONString(userInformation);

        // The key must match the one read in onLoginSuccess, or the saved entry would never be
        // found and would be rewritten on every login.
        SharedPrefsHelper.putStringSync(context,
                "userotherinformation" + LoginUserInfoHelper.getInstance()
                        .getUserId(), userInformationStr);
    }


}
