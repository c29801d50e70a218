/*
 * Phone-binding and verification-code requests. Each method encodes the phone with
 * StringUtils2.encode under one fixed key string and passes 1 after it, while the other arguments
 * go through untouched. The results come back through the caller's callbacks via the inherited
 * deploy.
 */
package app.login.model;

import app.vcode.ObtainVcodeBackBean;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.login.net.LoginService;

import app.helper.StringUtils2;

public class UserModel extends RxBaseModel<LoginService> {
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }

    public void bindPhone(String phone, String vcode, int loginType, String token, int fromType, MVPModelCallbacks<UserInfoEntity> callbacks) {
        // Sends to msgLoginWithFace; bindThirdParty differs only in using msgLogin.
        deploy(getApi().msgLoginWithFace(StringUtils2.encode(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="),1,vcode,loginType,token,fromType), callbacks);
    }

    public void bindThirdParty(String phone, String vcode, int loginType, String token, int fromType, MVPModelCallbacks<UserInfoEntity> callbacks) {
        deploy(getApi().msgLogin(StringUtils2.encode(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="),1,vcode,loginType,token,fromType), callbacks);
    }

    public void sendCode(String phone, String store, MVPModelCallbacks<String> callbacks) {
        // Calls checkVerifyCodeAlt, placing store after the constant 1 and ending with another 1,
        // and reports a plain String.
        deploy(getApi().checkVerifyCodeAlt(StringUtils2.encode(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="), 1, store,1), callbacks);
    }
    public void fetchCourses(String phone,int type, int page, MVPModelCallbacks<ObtainVcodeBackBean> callbacks){
        // Calls sendVerifyCodeAlt, passing type and page through unchanged. Unlike the phone-login
        // model's sendVerifyCode, the phone here goes through encode rather than
        // encryptWithPublicKey.
        deploy(getApi().sendVerifyCodeAlt(StringUtils2.encode(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="),1,type,page), callbacks);
    }

}
