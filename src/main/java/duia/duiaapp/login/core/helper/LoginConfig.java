package duia.duiaapp.login.core.helper;

/**
 * Settings of the login module's screens, written by LoginConfigHelper.Builder.build().
 */
public class LoginConfig {

    /** Server environment of the login pages: "rdtest", "test" or "release". */
    public static String api_env = "release";
    /** Whether the user-info screen offers signing out. */
    public static boolean ifShouldLogout = false;
}
