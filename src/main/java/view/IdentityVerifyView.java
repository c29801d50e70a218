package view;

import mvp.PresenterContext;

/**
 * Screen that verifies the user's identity by a code sent to the phone: it gives the phone and the
 * code typed in, and hears whether the code was sent and whether it checked out.
 */
public interface IdentityVerifyView extends PresenterContext {

    String getPhone();

    String getVerifyCode();

    void onSendCodeSuccess(int sendType);

    void onSendCodeError();

    void onVerifyCodeSuccess(String token, String phone, String vcode);

    /**
     * Takes the loading state down and shows the screen again.
     */
    void showContent();

    /**
     * The code did not check out; the presenter has already told the user why.
     */
    default void onVerifyFailed() {
    }
}
