package contract;

import mvp.PresenterContext;

/**
 * Change-password screen: the old password and the new one (typed twice, the confirmed one is
 * sent); told when the password was changed.
 */
public interface PasswordView extends PresenterContext {

    String getOldPassword();

    String getConfirmPassword();

    void onPasswordChanged();
}
