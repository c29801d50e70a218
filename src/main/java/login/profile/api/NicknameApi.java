package login.profile.api;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import duia.login.net.LoginService;

/**
 * Model that renames the user on the login server; a taken name answers with suggested names.
 */
public class NicknameApi extends RxBaseModel<LoginService> {

    public void updateNickname(int userId, String oldNickname, String newNickname, MVPModelCallbacks<List<String>> callbacks) {
        deploy(getApi().updateUserName(userId, oldNickname, newNickname), callbacks);
    }

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
}
