package app.login.model;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.login.net.LoginService;

import app.helper.StringUtils2;

/**
 * Sets the new password of the retrieve-password flow, proven by the phone and its checked code;
 * phone and password are encrypted with the login module's public key.
 */
public class RetrieveSetPWModel extends RxBaseModel<LoginService> {

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }

    public void setNewPassword(String phone, String code, String newPassword, MVPModelCallbacks<String> callbacks) {
        deploy(getApi().resetPassWord(StringUtils2.encryptWithPublicKey(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="), 1, code,
                StringUtils2.encryptWithPublicKey(newPassword, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE==")), callbacks);
    }
}
