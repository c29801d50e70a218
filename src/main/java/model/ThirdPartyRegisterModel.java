/*
 * Sends one multipart registration request through LoginService. Phone and password are encrypted
 * with the public key before they are sent, and the picture file becomes a PNG part. The call and
 * the caller's callbacks are then handed to deploy, which passes the result back.
 */
package model;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.io.File;

import app.helper.StringUtils2;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.login.net.LoginService;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Model of the registration after a third-party sign-in: registers the phone, password and
 * nickname together with the third-party key, open id, union id and head picture (phone and
 * password go encrypted).
 */
public class ThirdPartyRegisterModel extends RxBaseModel<LoginService> {

    /**
     * Key used for both the phone and the password of the registration.
     */
    private static final String PUBLIC_KEY = "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE==";

    public void thirdPartyRegister(String phone, String password, String nickname, String loginType, String token, String code,
                                   int registType, String key, int keyType, File pic, String openId, String unionId,
                                   MVPModelCallbacks<UserInfoEntity> callbacks) {
        // The file is labelled image/png whatever its real format. OkHttp rejects a null file
        // here, so a picture must be given.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), pic);
        // Nickname, tokens, code, keys and ids go as given; only phone and password are encrypted.
        deploy(getApi().registerUserV2Multipart(StringUtils2.encryptWithPublicKey(phone, PUBLIC_KEY), 1,
                StringUtils2.encryptWithPublicKey(password, PUBLIC_KEY), nickname, loginType, token, code, registType, key, keyType,
                body, openId, unionId, LoginConstants.getAPPTYPE(), 1), callbacks);
    }

    @Override
    protected LoginService initApi() {
        // Builds the LoginService that this model's requests go through.
        return ServiceGenerator.getService(LoginService.class);
    }
}
