/*
 * Password and quick login requests. Both pass phone and vcode through StringUtils2.encode with
 * the same fixed key string, add the constant 1 and LoginConstants.LOGINTYPE, and deploy the
 * service call with the callbacks. The two methods differ only in the endpoint they call.
 */
package app.login.model;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.login.net.LoginService;

import app.helper.StringUtils2;

public class QuickLoginModel extends RxBaseModel<LoginService> {
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
    public void loginByPassword(String phone, String vcode, int loginType, String token, MVPModelCallbacks<UserInfoEntity> callbacks){
        // Calls login. Here vcode carries the second credential and is encoded just like the
        // phone.
        deploy(getApi().login(StringUtils2.encode(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="),1, StringUtils2.encode(vcode,"MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="),loginType,token, LoginConstants.LOGINTYPE), callbacks);
    }
    public void loginByQuick(String phone, String vcode, int loginType, String token, MVPModelCallbacks<UserInfoEntity> callbacks){
        // Takes the same arguments as loginByPassword but sends them to loginWithFace.
        deploy(getApi().loginWithFace(StringUtils2.encode(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="),1, StringUtils2.encode(vcode,"MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="),loginType,token, LoginConstants.LOGINTYPE), callbacks);
    }
}
