package app.login.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

import mvp.PresenterContext;

/**
 * The one-tap login screen as the login presenter sees it: the carrier token and number type it
 * got, and the outcomes of a one-tap or third-party login.
 */
public interface LoginView extends PresenterContext {

    String getLoginToken();

    int getLoginMode();

    void showLoading();

    void dismissLoading();

    /** One-tap login is not possible: the user goes to the other ways of logging in. */
    void toOtherLogin();

    /** One-tap login succeeded. */
    void onLoginSuccess(UserInfoEntity userInfo);

    /** Third-party login answered with the account (an id of 0 means none yet). */
    void onUserInfoResult(UserInfoEntity userInfo);

    /** The account must be verified first (by a code sent to its phone). */
    void goToIdentityVerify(int type, UserInfoEntity userInfo);

    /** Third-party login failed: keyType 1 means the account has no phone yet and must bind one. */
    void onThirdPartyLogin(int type, int keyType);
}
