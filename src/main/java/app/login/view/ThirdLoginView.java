package app.login.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

import mvp.PresenterContext;

/**
 * The login screen as the third-party (QQ/WeChat) login presenter sees it.
 */
public interface ThirdLoginView extends PresenterContext {

    void showLoading();

    /** The account is bound: the user comes back (an id of 0 means no account yet). */
    void onUserInfoResult(UserInfoEntity userInfo);

    /** The login failed: whichLogin 1 means the account has no phone yet and must bind one. */
    void onThirdLoginResult(int id, int whichLogin);
}
