package app.util2;

import android.app.Application;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;


/**
 * Gives access to the Application from anywhere without a Context being passed in.
 */
public class ApplicationHolder {
    /**
     * The running Application as utilcode's Utils holds it (set by the start's Utils.init, else
     * found through the ActivityThread), asked at each call: a host that makes a new Application,
     * as a test run does for each test, gets the current one, not the first.
     */
    @NonNull
    public static Application getApplication() {
        return Utils.getApp();
    }
}
