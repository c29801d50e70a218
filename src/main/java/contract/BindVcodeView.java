package contract;

import mvp.PresenterContext;

/**
 * Code step of binding a phone: the user, the phone and the code typed in; the phone was bound, or
 * the attempt failed and the next button is usable again.
 */
public interface BindVcodeView extends PresenterContext {

    int getUserId();

    String getPhoneNumber();

    String getVcodeText();

    void onBindSuccess(String msg);

    void enableNextButton();
}
