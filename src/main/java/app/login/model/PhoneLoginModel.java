/*
 * Both requests take a plain phone number, transform it before sending and put the literal 1 right
 * after it. Results reach the caller only through the supplied callbacks.
 */
package app.login.model;

import app.vcode.ObtainVcodeBackBean;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.login.net.LoginService;

import app.helper.StringUtils2;

/**
 * Phone login and verification-code requests; the phone number is always passed through
 * StringUtils2.encryptWithPublicKey with the same fixed key before it is sent.
 */
public class PhoneLoginModel extends RxBaseModel<LoginService> {

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
    public void loginByPhone(String phone, String vcode, int loginType, String token, MVPModelCallbacks<UserInfoEntity> callbacks){
        // The vcode and token are sent untouched; only the phone is encrypted for changeLogin.
        deploy(getApi().changeLogin(StringUtils2.encryptWithPublicKey(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="),1,vcode,loginType,token), callbacks);
    }
    public void fetchList(String phone,int type, int page, MVPModelCallbacks<ObtainVcodeBackBean> callbacks){
        // Issues sendVerifyCode, passing type and page through unchanged, and reports an
        // ObtainVcodeBackBean.
        deploy(getApi().sendVerifyCode(StringUtils2.encryptWithPublicKey(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="),1,type,page), callbacks);
    }



}
