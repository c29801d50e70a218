/*
 * Builds a verification-code request on the LoginService proxy that initApi supplies and hands it
 * to deploy together with the caller's callbacks.
 */
package app.api3;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.vcode.ObtainVcodeBackBean;
import app.helper.StringUtils2;
import duia.login.net.LoginService;

public class ApiModel extends RxBaseModel<LoginService> {

    public void requestEncrypted(String phone, int accesskey, MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        // The phone number is public-key encrypted before sending, and 1 and 5 are fixed arguments
        // placed around the caller's accesskey.
        deploy(getApi().sendVerifyCodeAlt(StringUtils2.encryptWithPublicKey(phone,"MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG=="),1,accesskey,5), callbacks);
    }
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
}
