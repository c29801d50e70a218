/*
 * Login requests over LoginService. Each method forwards its arguments to one service call and
 * hands that call, with the caller's callbacks, to the inherited deploy. Unlike the sibling
 * models, it builds its service with MyServiceGenerator instead of ServiceGenerator.
 */
package app.login.model;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.MyServiceGenerator;
import duia.login.net.LoginService;

public class OneKeyLoginModel extends RxBaseModel<LoginService> {
    @Override
    protected LoginService initApi() {
        return MyServiceGenerator.getService(LoginService.class);
    }


    public void login(String phone, int phoneNumberType, int fromType, String password, int loginType, MVPModelCallbacks<UserInfoEntity> callbacks) {
        // The phone and password go out as given, with no encoding step.
        deploy(getApi().otherLoginWithFace(phone, phoneNumberType, fromType, password, loginType), callbacks);
    }

    public void oneKeyLogin(String phone, int phoneNumberType, int fromType, String password, String accessCode, MVPModelCallbacks<OnekeyUserInfoEntity> callbacks) {
        // Fixes the last verifyLogin argument to 1 and reports an OnekeyUserInfoEntity instead of
        // a UserInfoEntity.
        deploy(getApi().verifyLogin(phone, phoneNumberType, fromType, password, accessCode, 1), callbacks);
    }

    public void loginWithCode(String phone, int phoneNumberType, int fromType, String password, int loginType, MVPModelCallbacks<UserInfoEntity> callbacks) {
        deploy(getApi().otherLogin(phone, phoneNumberType, fromType, password, loginType), callbacks);
    }

    public void loginWithSession(boolean loginType, int fromType, String token, int phoneNumberType, String phone, String password, MVPModelCallbacks<UserInfoEntity> callbacks) {
        // wechatLogin takes phone and password first and the boolean loginType last, so the
        // arguments are reordered rather than passed in signature order.
        deploy(getApi().wechatLogin(phone, password, fromType, token, phoneNumberType, loginType), callbacks);
    }


}
