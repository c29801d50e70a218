package duia.duiaapp.login.core.util;

import com.evdanix.signature.MD5;

/**
 * MD5 of a text as 32 lower-case hex digits (for passwords and tokens sent to the login server).
 */
public class Md5Util {

    public static String encoder(String text) {
        return MD5.GetMD5Code(text);
    }
}
