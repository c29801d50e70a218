/*
 * Wraps two login service calls, sending a verification code and checking one, and hands each call
 * with its typed callbacks to the base model's deploy. The service comes from ServiceGenerator
 * through initApi, and requestSignIn encrypts the phone number before sending it.
 */
package model;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.helper.StringUtils2;

import duia.login.net.LoginService;

import app.vcode.ObtainVcodeBackBean;

public class UserModel extends RxBaseModel<LoginService> {


    /**
     * 获取验证码
     */
    public void requestSignIn(String phone, int sceneId, int countryCodes, MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        // The phone is encrypted with the embedded public key, and the constant 1 is sent along
        // with the scene and country code.
        deploy(getApi().sendVerifyCode(StringUtils2.encryptWithPublicKey(phone,
                "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMG83UpdJeDHk5P3hlyrdqlKgB+nHlLxFps75oDnHqscqb8Y/ChIGJYH5hzP8mVyyLcMALg175LiGRT0/EAQ318CAwEAAQ=="),
                1, sceneId, countryCodes), callbacks);
    }

    /**
     * 校验验证码
     *
     * @param countryCode    国家编号
     */
    public void requestVerifyCode(String phone,String code,int countryCode,MVPModelCallbacks<String> callbacks){
        // Unlike requestSignIn, the phone is passed here as given.
        deploy(getApi().checkVerifyCode(phone,code,countryCode),callbacks);
    }
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }


}
