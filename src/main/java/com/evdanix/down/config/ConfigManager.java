package com.evdanix.down.config;

import com.evdanix.down.account.DownAccount;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The download module's view of the app's settings: the signed-in user (from the login module). */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public DownAccount getDownAccount() {
        LoginUserInfoHelper helper = LoginUserInfoHelper.getInstance();
        if (!helper.isLogin()) {
            return null;
        }
        UserInfoEntity user = helper.getUserInfo();
        return new DownAccount(user.getId(), user.getLoginToken());
    }
}
