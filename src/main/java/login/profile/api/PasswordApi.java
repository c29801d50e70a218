/*
 * updatePassword passes the user id and both passwords, as given, to LoginService's
 * updateUserPassWord and hands the call to RxBaseModel's deploy; initApi supplies the service from
 * ServiceGenerator.
 */
package login.profile.api;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.login.net.LoginService;

/**
 * Model that changes the user's password on the login server.
 */
public class PasswordApi extends RxBaseModel<LoginService> {

    public void updatePassword(int userId, String oldPassword, String newPassword, MVPModelCallbacks<String> callbacks) {
        deploy(getApi().updateUserPassWord(userId, oldPassword, newPassword), callbacks);
    }

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
}
