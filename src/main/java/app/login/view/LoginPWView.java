package app.login.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

import mvp.PresenterContext;

/**
 * The password login step as LoginPWPresenter drives it: it reads the typed account and password,
 * and hears of the login's end.
 */
public interface LoginPWView extends PresenterContext {

    String getAccount();

    String getPassword();

    /** The login type and device id passed on when the account needs extra permission. */
    int getLoginType();

    String getDeviceId();

    void onLoginSuccess(UserInfoEntity userInfo);

    /** The server answered that this login needs the user's extra consent (state -4). */
    void onPermissionRequired(int state, UserInfoEntity userInfo, int loginType, String deviceId);

    void hideLoading();
}
