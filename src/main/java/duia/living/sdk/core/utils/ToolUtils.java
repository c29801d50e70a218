package duia.living.sdk.core.utils;

/** Small helpers of the live/replay rooms. */
public class ToolUtils {

    /** True when every object given is non-null (and at least one is given). */
    public static boolean NonNull(Object... objects) {
        if (objects == null || objects.length == 0) return false;
        for (Object o : objects) {
            if (o == null) return false;
        }
        return true;
    }
}
