package app.login.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

import mvp.PresenterContext;

/**
 * The identity-verification screen as the verify-code presenter sees it.
 */
public interface LoginVerifyCodeView extends PresenterContext {

    String getIdentityPhone();

    String getVerifyCode();

    /** A code went out: type 1 by text message, 2 by voice. */
    void onCodeSent(int type);

    void hideLoading();

    void onLoginSuccess(UserInfoEntity userInfo);

    /** The login by code failed: the next button works again. */
    void restoreNextButton();
}
