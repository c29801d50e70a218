/*
 * Wraps two LoginService calls, a WeChat bind and a phone bind, and passes each to deploy with the
 * caller's callbacks. The service proxy comes from initApi.
 */
package app.api3;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.helper.StringUtils2;
import duia.duiaapp.login.core.model.BindWeixinEntity;
import duia.login.net.LoginService;

public class WeixinBindModel extends RxBaseModel<LoginService> {
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
    public void bindWeixin(int activity, int businessId, String tpToken, String unionId, String sign, MVPModelCallbacks<BindWeixinEntity> callbacks) {
        deploy(getApi().bindWeChat(activity, businessId,tpToken,unionId,sign),callbacks);
    }
    public void requestSecureCode(int vcode, String iconurl, String mobile, MVPModelCallbacks<String> callbacks) {
        // The iconurl argument, not mobile, is the value encrypted with the fixed public key, and
        // mobile is sent as given after the constant 1.
        deploy(getApi().bindPhone(vcode, StringUtils2.encryptWithPublicKey(iconurl,"MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="),1,mobile), callbacks);
    }
}
