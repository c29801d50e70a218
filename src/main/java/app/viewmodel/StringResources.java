package app.viewmodel;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Reads the app's string resources where no Context is at hand (stage names of the words study).
 */
public final class StringResources {

    private StringResources() {
    }

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return AppContextHolder.getContext().getString(resId, formatArgs);
    }
}
