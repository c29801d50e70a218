package duia.duiaapp.login.core.helper;

/**
 * The signed-in user for the password screens: the answers of LoginHelper, and saving a new
 * password into the stored user (LoginUserInfoHelper).
 */
public class LoginUserManager extends LoginHelper {

    private static final LoginUserManager INSTANCE = new LoginUserManager();

    private LoginUserManager() {
    }

    public static LoginUserManager getInstance() {
        return INSTANCE;
    }

    public void savePassword(String password) {
        LoginUserInfoHelper.getInstance().updatePw(password);
    }
}
