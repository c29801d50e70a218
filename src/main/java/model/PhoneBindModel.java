package model;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import app.vcode.ObtainVcodeBackBean;
import app.helper.StringUtils2;
import duia.login.net.LoginService;

/**
 * Model of the phone step after a third-party sign-in: sends a code to the phone (by SMS or voice,
 * the send type; the phone goes encrypted) and checks whether a nickname is free.
 */
public class PhoneBindModel extends RxBaseModel<LoginService> {

    public void sendVerifyCode(String phone, int sendType, MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        sendVerifyCodeWithType(phone, sendType, 1, callbacks);
    }

    public void sendVerifyCodeWithType(String phone, int sendType, int verifyCodeType, MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        deploy(getApi().sendVerifyCodeAlt(StringUtils2.encryptWithPublicKey(phone.trim(), "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="), 1, sendType, verifyCodeType), callbacks);
    }

    public void checkNickname(String nickname, MVPModelCallbacks<List<String>> callbacks) {
        deploy(getApi().checkUserName(nickname), callbacks);
    }

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
}
