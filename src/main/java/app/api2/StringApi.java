/*
 * Submits a phone number and a verification code through LoginService.checkVerifyCodeAlt and
 * reports a String result to the callbacks; only the phone number is encrypted, with the same
 * fixed public key.
 */
package app.api2;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;
import duia.login.net.LoginService;
import app.helper.StringUtils2;

public class StringApi extends RxBaseModel<LoginService> {
    public void fetchToken(String phoneNumber,String code,MVPModelCallbacks<String> callbacks) {
        // Unlike RoomInfoApi, the number is not trimmed before encryption, so any surrounding
        // spaces are encrypted and sent too.
        deploy(getApi().checkVerifyCodeAlt(StringUtils2.encryptWithPublicKey(phoneNumber,"MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="), 1, code, 1),callbacks);
    }
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
}
