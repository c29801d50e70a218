package app.login.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

import mvp.PresenterContext;

/**
 * The code-login screen as the code-login presenter sees it.
 */
public interface LoginMsgView extends PresenterContext {

    String getPhone();

    String getVerifyCode();

    /** A code went out: type 1 by text message, 2 by voice; loginType the login the code is for. */
    void onCodeSent(int type, int loginType);

    void onLoginSuccess(UserInfoEntity userInfo);

    /** The login failed; code -6 means a face check is needed and the code is sent again. */
    void onLoginFailed(int type, int code);

    /** The phone has no account yet: register with the checked code. */
    void toRegister(String phone, String code);

    /** The request ended (the loading view goes). */
    void onRequestFinished();
}
