package account;

import com.evdanix.tool_core.base.basemvp.RxBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.helper.StringUtils2;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.login.net.LoginService;

/**
 * Model of closing an account on the login server: which way the user must confirm it, the
 * closing itself with the phone and code sent to it, and whether a closing is still being checked.
 */
public class DeleteUserModel extends RxBaseModel<LoginService> {

    public void requestDelete(long userId, MVPModelCallbacks<DelUserModeEntity> callbacks) {
        deploy(getApi().judgeDelUserMode(userId), callbacks);
    }

    /**
     * The phone goes encrypted (encryption 1), as in the other phone-and-code requests.
     */
    public void requestDeleteWithCode(long userId, String phone, String code, int logoutMode, MVPModelCallbacks<DelUserModeEntity> callbacks) {
        deploy(getApi().deleteUser(userId, StringUtils2.encryptWithPublicKey(phone, "MFwwDQNLQpVDbhuMUEIETWAUGpHrBULYPIG27HjkFdKUy8G3sjxhyvySnX+rDpSpGxx15qDjUrwebp6C/HuACAHF7icB7pKpuPyUGTd193WvDAR8/CJT882TItLWCE=="), 1, code, logoutMode), callbacks);
    }

    public void requestDeletable(long userId, MVPModelCallbacks<Boolean> callbacks) {
        deploy(getApi().isLogoutChecking(userId), callbacks);
    }

    @Override
    protected LoginService initApi() {
        return ServiceGenerator.getService(LoginService.class);
    }
}
