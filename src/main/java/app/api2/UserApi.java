/*
 * Wraps two LoginService calls: a user-name check, and a V2 registration form in which the user
 * name and password are encrypted with a fixed public key while phone, code, uuid and key go as
 * plain values.
 */
package app.api2;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.MyServiceGenerator;
import duia.login.net.LoginService;
import app.helper.StringUtils2;

import java.util.List;

public class UserApi extends RxBaseModel<LoginService> {
    @Override
    protected LoginService initApi() {
        // initApi builds the service through MyServiceGenerator, and loginUser reaches it via
        // getApi.
        return MyServiceGenerator.getService(LoginService.class);
    }
    public void fetchNames(String name,MVPModelCallbacks<List<String>> callbacks){
        // Builds a separate service with ServiceGenerator on every call instead of using getApi,
        // so this check does not go through MyServiceGenerator.
        deploy(ServiceGenerator.getService(LoginService.class).checkUserName(name),callbacks);
    }

    public void loginUser(String userName,String password,String phoneNumber,String code,String uuid,String androidKey,int digStartSuccess,MVPModelCallbacks<UserInfoEntity> callbacks){
        // User name and password are encrypted separately with the same key, and digStartSuccess
        // and the other trailing arguments pass through unchanged.
        deploy(getApi().registerUserV2Form(
                StringUtils2.encryptWithPublicKey(userName,"MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG=="), 1
                , StringUtils2.encryptWithPublicKey(password,"MFwwDQMUGqLQmgiPZCKCHFMEKoUiQHXMNXA53GpoOsMQr6M9vhckkbwMqB+pOoNcYnb41nCwQgyafj7X/RpWCGAK7zgW7gCmdOeMRWs938EjEAW6/QKU145QUlXGNG==")
                , phoneNumber, code, uuid, androidKey, digStartSuccess),callbacks);
    }
}
