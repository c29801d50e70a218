package authview;

import duia.duiaapp.login.core.model.UserInfoEntity;
import mvp.PresenterContext;

/**
 * Code step after a third-party sign-in: the phone and the code typed in; the signed-in user, the
 * need to go on to the password step with the phone, a failed check, or the content shown again.
 */
public interface AuthVcodeView extends PresenterContext {

    String getPhoneNumber();

    String getVcode();

    void onUserInfoLoaded(UserInfoEntity userInfo);

    void onThirdPhoneRequired(String phoneNumber);

    void onVerifyFailed();

    void onContentShown();
}
