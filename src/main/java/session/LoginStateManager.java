package session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.login.net.LoginService;

import app.login.data.LoginDataManager;
import app.util.holder.EmptyMarkerB;

import org.greenrobot.eventbus.EventBus;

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
    /** Package of the login module's screens (login, one-tap login, register, bind, verify). */
    private static final String LOGIN_SCREENS = "duia.duiaapp.login.ui.";

    /**
     * A user signed in: keeps the user (memory and the login database), refreshes the student and
     * VIP state, then stores the phone as the password account and ends the login flow.
     */
    public void onLoginSuccess(final Activity activity, final UserInfoEntity userInfo) {
        if (userInfo == null) {
            return;
        }
        final Context context = activity != null ? activity.getApplicationContext()
                : com.evdanix.tool_core.helper.AppContextHolder.getContext();
        LoginUserInfoHelper.getInstance().setUserInfo(userInfo);
        LoginDataManager.getInstance().insertUser(context, userInfo);
        UpdateUserState.getUpdateUserState(new UpdateUserState.UpdateUserFinish() {
            @Override
            public void updateFinish() {
                ShareCommonStore.saveLoginPWAccount(userInfo.getMobile());
                finishLoginFlow(activity);
            }
        });
    }

    /** Third-party sign-in succeeded with a bound account: the same as {@link #onLoginSuccess}. */
    public void login(Activity activity, UserInfoEntity userInfo) {
        onLoginSuccess(activity, userInfo);
    }

    /** Code sign-in succeeded: the same as {@link #onLoginSuccess}. */
    public void saveUserInfo(Activity activity, UserInfoEntity userInfo) {
        onLoginSuccess(activity, userInfo);
    }

    /**
     * Ends the login flow of a signed-in user: the app hears its "package.loginSuccess" broadcast
     * (with the bundle the login was opened with), open screens hear the login-success event, and
     * the login screens close.
     */
    public void finishLoginFlow(Activity activity) {
        Context context = activity != null ? activity.getApplicationContext()
                : com.evdanix.tool_core.helper.AppContextHolder.getContext();
        Intent intent = new Intent(context.getPackageName() + ".loginSuccess");
        Bundle scheme = LoginIntentHelper.getInstance().getBundle();
        if (scheme != null) {
            intent.putExtra("scheme", scheme);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        EventBus.getDefault().post(new EmptyMarkerB());
        logout();
    }

    /** Closes every screen of the login module that is still open. */
    public static void logout() {
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity.getClass().getName().startsWith(LOGIN_SCREENS) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** The login screen was left: the bundle it was opened with is not used again. */
    public static void onLoginPageExit() {
        clearLoginIntent();
    }

    public static void clearLoginIntent() {
        LoginIntentHelper.getInstance().setBundle(null);
    }
}
