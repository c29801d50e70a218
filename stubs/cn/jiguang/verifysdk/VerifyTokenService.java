// Stand-in for the JVerification vendor's token service (not served on Maven Central, no network here):
// the tokens that one-tap sign-in issued on a phone and the number each stands for, which the app's
// server exchanges once for the number (as the vendor's verify call does). Kept in the system
// properties, so that the SDK stand-in in the app's class loader and the stand-in server in another
// one share it.
package cn.jiguang.verifysdk;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class VerifyTokenService {
    private static final String KEY = "jverification.tokens";

    private VerifyTokenService() {
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> tokens() {
        Object m = System.getProperties().get(KEY);
        if (m == null) {
            System.getProperties().putIfAbsent(KEY, new ConcurrentHashMap<String, String>());
            m = System.getProperties().get(KEY);
        }
        return (Map<String, String>) m;
    }

    /** Issues a one-time token for the number the phone's SIM holds. */
    public static String issue(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens().put(token, phone);
        return token;
    }

    /** The number a token was issued for, once; null for an unknown or used token. */
    public static String exchange(String token) {
        return token == null ? null : tokens().remove(token);
    }
}
