package registerview;

import mvp.PresenterContext;

/**
 * Second step of phone registration: the phone and the code typed in; the code checked out (and
 * is handed on to the next step) or it did not.
 */
public interface RegisterVCodeView extends PresenterContext {

    String getPhone();

    String getInputVcode();

    void onVcodeSent(String code);

    void onSendFailed();
}
