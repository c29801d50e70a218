package registerview;

import duia.duiaapp.login.core.model.UserInfoEntity;
import mvp.PresenterContext;

/**
 * Last steps of phone registration (password, nickname): the values typed in and carried over,
 * the nickname check starting and its answer, and the registered user.
 */
public interface IRegisterSetView extends PresenterContext {

    String getPhoneNumber();

    String getVerifyCode();

    String getPassword();

    String getNickName();

    void onCheckStart(String nickname);

    void onCheckResult(String msg);

    void onRegisterSuccess(UserInfoEntity userInfo);

    void hideLoading();
}
