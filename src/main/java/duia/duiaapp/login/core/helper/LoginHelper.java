package duia.duiaapp.login.core.helper;

import androidx.annotation.NonNull;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Entry of the app to the signed-in user: answers from LoginUserInfoHelper, which keeps the user
 * in memory and in the login database.
 */
public class LoginHelper {

    private static volatile LoginHelper instance;

    protected LoginHelper() {
    }

    public static LoginHelper getInstance() {
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper();
                }
            }
        }
        return instance;
    }

    /** Whether a user is signed in. */
    public boolean isLogin() {
        return LoginUserInfoHelper.getInstance().isLogin();
    }

    /** Id of the signed-in user, 0 when nobody is. */
    public int getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    @NonNull
    public UserInfoEntity getUserInfo() {
        return LoginUserInfoHelper.getInstance().getUserInfo();
    }

    @NonNull
    public UserInfoEntity getUser() {
        return getUserInfo();
    }
}
