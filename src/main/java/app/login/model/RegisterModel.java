/*
 * Three request methods, each forwarding its arguments to a LoginService call and deploying it
 * with the callbacks. None encodes the phone or password.
 */
package app.login.model;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.login.net.LoginService;

public class RegisterModel extends RxBaseModel<LoginService> {
    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }


    public void register(String phone, int phoneNumberType, int fromType, String password, int loginType, MVPModelCallbacks<UserInfoEntity> callbacks) {
        // Sends otherLoginWithFace with the arguments in signature order.
        deploy(getApi().otherLoginWithFace(phone, phoneNumberType, fromType, password, loginType), callbacks);
    }

    public void resetPassword(String phone, int phoneNumberType, int fromType, String password, int loginType, MVPModelCallbacks<UserInfoEntity> callbacks) {
        // Sends otherLogin, with the same argument order as register.
        deploy(getApi().otherLogin(phone, phoneNumberType, fromType, password, loginType), callbacks);
    }

    public void changePassword(boolean loginType, int fromType, String token, int phoneNumberType, String phone, String password, MVPModelCallbacks<UserInfoEntity> callbacks) {
        // wechatLogin takes phone and password first and the boolean last, so the arguments are
        // reordered rather than passed in signature order.
        deploy(getApi().wechatLogin(phone, password, fromType, token, phoneNumberType, loginType), callbacks);
    }
}
