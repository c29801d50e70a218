/*
 * Static wrappers around android.util.Log at error, info and debug levels, each with a given tag
 * or the fixed default tag.
 */
package duia.living.sdk.core.helper.common;

import android.util.Log;

/** Log of the live SDK: with a tag, or under "DuiaLiving". */
public class Logger {

    private static final String TAG = "DuiaLiving";

    /**
     * String.valueOf turns a null message into the text "null", so logging never receives a null
     * message.
     */
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    /**
     * The tagless overloads log under TAG.
     */
    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }
}
