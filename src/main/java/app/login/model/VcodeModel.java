/*
 * Sends the phone and the typed code to the login service's check request and hands the answer to
 * the caller's callbacks.
 */
package app.login.model;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.login.net.LoginService;

/**
 * Checks the code that the retrieve-password flow sent to the phone.
 */
public class VcodeModel extends RxBaseModel<LoginService> {

    /**
     * The same kind value that RetrievePhoneModel sends with its code request.
     */
    private static final int VERIFY_CODE_RETRIEVE = 3;

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }

    public void verifyVcode(String phone, String code, MVPModelCallbacks<String> callbacks) {
        deploy(getApi().checkVerifyCode(phone, code, VERIFY_CODE_RETRIEVE), callbacks);
    }
}
