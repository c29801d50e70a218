/*
 * Sets up the login module and listens for login results. init configures LoginConfigHelper
 * through its builder, then registers a LoginSuccessReceive on the local broadcast manager for
 * "<package>.loginSuccess" and the outside-logout action.
 */
package com.evdanix.cet.application;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.receiver.LoginSuccessReceive;

import duia.duiaapp.login.core.helper.LoginConfigHelper;

import app.helper.ExamTypeHelper;

public class LoginModuleInit {
    /**
     * Used for the package name, the one-key login string resources and the broadcast manager.
     */
    private Context mContext;

    public LoginModuleInit(Context context) {
        mContext = context;
    }


    public void init() {
        LoginConfigHelper.Builder builder = LoginConfigHelper.builder();
        configLoginBuilder(builder);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(new StringBuffer(mContext.getPackageName()).append(".loginSuccess").toString());
        intentFilter.addAction("duia.login.outside.logout.success");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new LoginSuccessReceive(), intentFilter);
    }

    /**
     * Sets the release environment, WeChat login with the "Wechat_" prefix, no QQ, face check on,
     * one-key login with its id and key from resources, the MyApp lifecycle, and MainActivity_ as
     * the main screen.
     */
    private void configLoginBuilder(LoginConfigHelper.Builder builder) {
        builder.setAppType(ExamTypeHelper.getExamTypeCode(true))
                .setApi_env("release").setRegisterSource(String.valueOf(ExamTypeHelper.getRequestCode()))
                .setthreePrefix("Wechat_")
                .setLoginType(1).setIsNeedQQ(false)
                .setIsOpenFaceCheck(true)
                .setOnekeyLogin(true, mContext.getString(R.string.cet_app_id_shanyan), mContext.getString(R.string.cet_app_key_shanyan))
                .setIfShouldLogout(true)
                .setIsNeedWeixin(true)
                .setLifecycle(MyApp.getInstance())
                .setMainActivity(MainActivity_.class.getName())
                .build();
    }
}
