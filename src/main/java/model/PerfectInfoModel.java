package model;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.helper.StringUtils2;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.login.net.LoginService;

/**
 * Model of the code step after a third-party sign-in: checks the SMS code and signs in with the
 * third-party account (union id, open id, nickname, picture), or only checks the code. The phone
 * goes encrypted.
 */
public class PerfectInfoModel extends RxBaseModel<LoginService> {

    private static final String PUBLIC_KEY = "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE==";

    public void submitPerfectInfo(String phone, String code, String unionId, String openId, String nickName, String pic,
                                  String signToken, String type, boolean face, MVPModelCallbacks<UserInfoEntity> callbacks) {
        deploy(getApi().msgCheck(StringUtils2.encryptWithPublicKey(phone, PUBLIC_KEY), 1, code, unionId, openId, nickName, pic,
                signToken, type, face), callbacks);
    }

    public void checkCode(String phone, String code, MVPModelCallbacks<String> callbacks) {
        deploy(getApi().checkVerifyCodeAlt(StringUtils2.encryptWithPublicKey(phone, PUBLIC_KEY), 1, code, 1), callbacks);
    }

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
}
