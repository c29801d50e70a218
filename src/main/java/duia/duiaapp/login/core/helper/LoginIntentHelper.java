package duia.duiaapp.login.core.helper;

import android.os.Bundle;

/**
 * Keeps the bundle the login screens were opened with (the "scheme" extra: source scene and
 * position, authorised-login and broadcast keys, sid, commodity id) while the login flow runs.
 */
public class LoginIntentHelper {

    private static volatile LoginIntentHelper instance;
    private Bundle bundle;

    private LoginIntentHelper() {
    }

    public static LoginIntentHelper getInstance() {
        if (instance == null) {
            synchronized (LoginIntentHelper.class) {
                if (instance == null) {
                    instance = new LoginIntentHelper();
                }
            }
        }
        return instance;
    }

    /** The bundle of the login flow; null when the screens were opened without one. */
    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
