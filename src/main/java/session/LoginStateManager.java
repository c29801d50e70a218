package session;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.login.net.LoginService;

/**
 * Single sign-in: asks the login server (users/singleKeepStatus) whether this device still holds
 * the signed-in user's session. When it answers that the session is gone (signed in on another
 * device), the callback signs the user out here.
 */
public class LoginStateManager {

    private static final String TAG = "LoginStateManager";

    /** Status the server gives while this device keeps the session. */
    private static final int STATUS_KEPT = 1;

    public interface SingleLoginKeeperCallback {
        void onLoginOut();
    }

    private static volatile LoginStateManager instance;

    public static LoginStateManager getInstance() {
        if (instance == null) {
            synchronized (LoginStateManager.class) {
                if (instance == null) {
                    instance = new LoginStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param logoutOnRefusal when true (the check right after an upgrade to a version that brought
     *                        single sign-in), a refused check (an error answer from the server,
     *                        not a network failure) signs out too
     */
    public void keepSingleLogin(final boolean logoutOnRefusal, final SingleLoginKeeperCallback callback) {
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }
        UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
        String token = user != null ? user.getLoginToken() : null;
        String password = LoginUserInfoHelper.getInstance().getUserPassWord();
        ServiceGenerator.getService(LoginService.class)
                .getSingleKeepStatus(LoginUserInfoHelper.getInstance().getUserId(),
                        token == null ? "" : token, password == null ? "" : password,
                        LoginConstants.getAPPTYPE())
                .compose(RxSchedulers.<FaceEntity.faceCheckSingleEntity>compose())
                .subscribe(new BaseObserver<FaceEntity.faceCheckSingleEntity>() {
                    @Override
                    protected void onSuccess(FaceEntity.faceCheckSingleEntity entity) {
                        Log.d(TAG, "singleKeepStatus status = " + (entity == null ? "null" : entity.status));
                        if (entity != null && entity.status != STATUS_KEPT && callback != null) {
                            callback.onLoginOut();
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        Log.d(TAG, "singleKeepStatus refused");
                        if (logoutOnRefusal && callback != null) {
                            callback.onLoginOut();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "singleKeepStatus failed: " + e);
                    }
                });
    }
}
