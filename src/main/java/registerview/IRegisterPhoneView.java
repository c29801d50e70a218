package registerview;

import mvp.PresenterContext;

/**
 * First step of phone registration: the phone number typed in, a code sent to it (by SMS or
 * voice, the type), or a failure that makes the send control usable again.
 */
public interface IRegisterPhoneView extends PresenterContext {

    String getPhoneNumber();

    void onVCodeSent(String phoneNumber, int type);

    void onError();
}
