package contract;

import duia.duiaapp.login.core.model.CheckPhoneBindEntity;
import mvp.PresenterContext;

/**
 * Phone step after a third-party sign-in: the nickname and phone typed in, suggestions when the
 * nickname is taken, a code sent (or sent again once the nickname is free), whether the phone is
 * already bound, or a failure.
 */
public interface AuthPhoneView extends PresenterContext {

    String getNickName();

    String getPhoneNumber();

    void showNickSuggestions(String nicknames);

    void onSendCodeSuccess(String result, String phoneNumber, int type);

    void resendVerifyCode();

    void onCheckPhoneBind(CheckPhoneBindEntity phoneBindEntity);

    void onError();
}
