/*
 * Sends messages to the Android log at error level under the public, reassignable TAG, but only
 * while the flag set when the class loads is on.
 */
package app.logging2;

import android.util.Log;

public class Logger2 {

    //*********************************** log *************************************//

    public static String TAG = "LOG_APP";
    private static boolean enabled;

    static {
        enabled = true;
    }

    public static void log(String message) {
        if (enabled)
            Log.e(TAG, message);
    }

}
