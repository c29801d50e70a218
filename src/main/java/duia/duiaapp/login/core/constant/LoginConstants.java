package duia.duiaapp.login.core.constant;

/**
 * Settings of the login module, written once by LoginConfigHelper.Builder.build() when the app
 * starts, and the third-party account of the sign-in in progress.
 */
public class LoginConstants {

    /** Login type sent with each sign-in request. */
    public static int LOGINTYPE = 1;
    /** Registration source sent with each registration. */
    public static String REGISTER_SOURCE = "";
    /** App type of the host app. */
    public static int APPTYPE = 0;
    /** Prefix of third-party account keys. */
    public static String THREE_PREFIX = "";
    /** WeChat app id. */
    public static String WXOPENID = "";

    public static boolean IS_NEED_QQ = false;
    public static boolean IS_NEED_WEIXIN = false;
    public static boolean IS_NEED_REGISTER_ENDVIEW = false;
    public static boolean FACE_CHECK_IS_OPEN = false;
    public static boolean LOING_ONEKEYLOGIN = false;
    /** Whether the host app handles the result of sign-in itself. */
    public static boolean Internal_permissions = false;

    /** Set while a registration turns into a sign-in. */
    public static boolean is_register_login = false;

    /** Third-party account (WeChat) of the sign-in in progress. */
    public static String OpenId = "";
    public static String Unionid = "";
    public static String ThirdNickName = "";

    public static int getAPPTYPE() {
        return APPTYPE;
    }
}
