package app.util;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

/**
 * Small string helpers (joining, emptiness, keys) and a debug log line built from parts.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    /** The parts' texts one after another; null parts count as "null". */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    /** A preference or config key: the prefix followed by the id. */
    public static String buildKey(String prefix, Object id) {
        return concat(prefix, id);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Writes the parts as one debug line. */
    public static void log(Object... parts) {
        Log.d(TAG, concat(parts));
    }

    /** A folder of the package on external storage (Android/data/PACKAGE followed by the sub-path). */
    public static String getFilePath(String packageName, String subPath) {
        return concat(Environment.getExternalStorageDirectory().getAbsolutePath(), "/Android/data/", packageName, subPath);
    }
}
