/*
 * Requests a verification code through LoginService. The phone number is trimmed and encrypted
 * with a fixed public key, then sent along with the caller's param, and the outcome reaches
 * callbacks typed as ObtainVcodeBackBean.
 */
package app.api2;

import app.vcode.ObtainVcodeBackBean;
import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;
import duia.login.net.LoginService;
import app.helper.StringUtils2;

public class RoomInfoApi extends RxBaseModel<LoginService> {
    public void loadRoomInfo(String phone, int param, MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        // A null phone throws here from trim() before any request is built.
        deploy(getApi().sendVerifyCodeAlt(StringUtils2.encryptWithPublicKey(phone.trim(),"MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="), 1, param, 1), callbacks);
    }

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
}
