package duia.duiaapp.login.core.helper;

/**
 * The signed-in user under the name the user-info screens use: the same answers as LoginHelper.
 */
public class UserHelper extends LoginHelper {

    private static final UserHelper INSTANCE = new UserHelper();

    private UserHelper() {
    }

    public static UserHelper getInstance() {
        return INSTANCE;
    }
}
