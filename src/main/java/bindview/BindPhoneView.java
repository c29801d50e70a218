package bindview;

import mvp.PresenterContext;

/**
 * First step of binding a phone to an account signed in another way: the phone typed in, a code
 * sent to it (by SMS or voice, the type), or a failure.
 */
public interface BindPhoneView extends PresenterContext {

    String getPhoneInput();

    void onCodeSent(String rightPhone, int type);

    void onError();
}
