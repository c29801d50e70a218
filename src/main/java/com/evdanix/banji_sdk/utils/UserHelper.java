package com.evdanix.banji_sdk.utils;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The class SDK's view of the signed-in user: the app's login state. */
public class UserHelper {

    private static final UserHelper INSTANCE = new UserHelper();

    public static UserHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return LoginUserInfoHelper.getInstance().isLogin();
    }

    public UserInfoEntity getUser() {
        return LoginUserInfoHelper.getInstance().getUserInfo();
    }
}
