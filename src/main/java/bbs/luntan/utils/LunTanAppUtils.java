package bbs.luntan.utils;

import android.app.Application;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

import ui2.LunTanEntry;

/**
 * Reaches LunTanEntry only by reflection. Every failure is logged and swallowed, so the fragment
 * factories return null and initialisation silently does nothing.
 */
public class LunTanAppUtils {
    private static String TAG="LunTanAppUtils";

    public static Fragment createPostFragment() {
        try {
            Method method=(Method)LunTanEntry.class.getMethod("createPostFragment");
            // The receiver argument is ignored for a static method, so passing the Class object
            // works.
            return (Fragment) method.invoke(LunTanEntry.class);
        }catch (Exception e){
            Log.e(TAG,"createPostFragment");
        }
        return null;
    }

    public static Fragment createMyReplyFragment() {
        try {
            Method method=(Method)LunTanEntry.class.getMethod("createMyReplyFragment");
            return (Fragment) method.invoke(LunTanEntry.class);
        }catch (Exception e){
            Log.e(TAG,"createMyReplyFragment失败");
        }
        return null;
    }

    public static void initApplication(Application application) {
        try {
            // The lookup uses the name "ininApplication" exactly as spelled; if no such method
            // exists, only a log entry results.
            Method method=(Method)LunTanEntry.class.getMethod("ininApplication", Application.class);
            method.invoke(LunTanEntry.class,application);
        }catch (Exception e){
            Log.e(TAG,"initApplication失败");
        }

    }
}
