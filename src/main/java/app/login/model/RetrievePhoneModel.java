package app.login.model;

import app.vcode.ObtainVcodeBackBean;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.login.net.LoginService;

import app.helper.StringUtils2;

/**
 * The code request of the retrieve-password flow: a text (1) or voice (2) code to the phone, which
 * is encrypted with the login module's public key like in the other phone requests.
 */
public class RetrievePhoneModel extends RxBaseModel<LoginService> {

    /** The kind of code the server sends for retrieving a password. */
    private static final int VERIFY_CODE_RETRIEVE = 3;

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }

    public void obtainVcode(String phone, int type, MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        deploy(getApi().sendVerifyCode(StringUtils2.encryptWithPublicKey(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="), 1, type,
                VERIFY_CODE_RETRIEVE), callbacks);
    }
}
