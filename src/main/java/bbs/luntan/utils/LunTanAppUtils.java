/*
 * Offers static calls into the forum module for building post, reply and collection fragments,
 * initialising the module with the Application, and opening an image viewer. Each call looks up
 * the entry class by name, finds a public static method by exact name and parameter types, and
 * invokes it. The four collection fragments share one helper keyed by method name.
 */
package bbs.luntan.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Reaches the forum module's entry (ui2.LunTanEntry, looked up by name) only by reflection. Every
 * failure is logged and swallowed, so without the module the fragment factories return null and
 * initialisation silently does nothing.
 */
public class LunTanAppUtils {
    private static String TAG="LunTanAppUtils";

    public static Fragment createPostFragment() {
        try {
            Method method=(Method)entryClass().getMethod("createPostFragment");
            // The entry's methods are static, so no receiver is passed.
            return (Fragment) method.invoke(null);
        }catch (Exception e){
            Log.e(TAG,"createPostFragment");
        }
        return null;
    }

    public static Fragment createMyReplyFragment() {
        try {
            Method method=(Method)entryClass().getMethod("createMyReplyFragment");
            return (Fragment) method.invoke(null);
        }catch (Exception e){
            Log.e(TAG,"createMyReplyFragment失败");
        }
        return null;
    }

    public static void initApplication(Application application) {
        try {
            // The method looked up is ininApplication with a single Application parameter, so the
            // entry must declare exactly that name.
            Method method=(Method)entryClass().getMethod("ininApplication", Application.class);
            method.invoke(null,application);
        }catch (Exception e){
            Log.e(TAG,"initApplication失败");
        }

    }

    public static Fragment createCollectPostFragment(long userId) {
        return createCollectFragment("createCollectPostFragment", userId);
    }

    public static Fragment createCollectExerciseFragment(long userId) {
        return createCollectFragment("createCollectExerciseFragment", userId);
    }

    public static Fragment createCollectNewsFragment(long userId) {
        return createCollectFragment("createCollectNewsFragment", userId);
    }

    public static Fragment createCollectRadioFragment(long userId) {
        return createCollectFragment("createCollectRadioFragment", userId);
    }

    /**
     * Looks up a method taking one primitive long, so a declaration taking Long would not match.
     * The log line is just the method name.
     */
    private static Fragment createCollectFragment(String name, long userId) {
        try {
            Method method = entryClass().getMethod(name, long.class);
            // A result that is not a Fragment throws ClassCastException. That is caught like any
            // lookup or invocation failure and gives null.
            return (Fragment) method.invoke(null, userId);
        } catch (Exception e) {
            Log.e(TAG, name);
        }
        return null;
    }

    public static void intentShowImage(Context context, ArrayList<String> images, int position) {
        try {
            // getMethod matches declared parameter types exactly, so the entry's method must take
            // ArrayList rather than List, and a primitive int.
            Method method = entryClass().getMethod("intentShowImage", Context.class, ArrayList.class, int.class);
            method.invoke(null, context, images, position);
        } catch (Exception e) {
            Log.e(TAG, "intentShowImage");
        }
    }

    /**
     * Resolved again on every call with Class.forName and never cached, so when the class is
     * absent each call repeats the failed lookup.
     */
    private static Class<?> entryClass() throws ClassNotFoundException {
        return Class.forName("ui2.LunTanEntry");
    }
}
