package contract;

import duia.duiaapp.login.core.model.UserInfoEntity;
import mvp.PresenterContext;

/**
 * Password step after a third-party sign-in: the phone, code, nickname and password carried over
 * or typed in, the phone to bind, and whether the registration went through.
 */
public interface AuthSetPWView extends PresenterContext {

    String getPhoneNumber();

    String getBindPhone();

    String getVerifyCode();

    String getNickName();

    String getPassword();

    void onThirdRegisterSuccess(UserInfoEntity entity);

    void onError();
}
