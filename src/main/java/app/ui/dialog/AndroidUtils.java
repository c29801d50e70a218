/*
 * Collects static helpers for completing URIs, checking permissions, formatting durations as text
 * and reading the platform SDK level.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AndroidUtils {
    @NotNull
    public static final Uri toCompleteUri(@Nullable String url) {
        return Uri.parse(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(url));
    }

    public static final boolean hasAllPermissions(@NotNull Context context, @Nullable String[] permissions) {
        PackageManager packageManager = context.getPackageManager();
        // A null or empty list counts as all granted. Otherwise the first permission whose check
        // is not PERMISSION_GRANTED (0) returns false.
        if (permissions == null || permissions.length <= 0) {
            return true;
        }
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            String packageName = context.getPackageName();
            context.getPackageManager();
            if (packageManager.checkPermission(permissions[i], packageName) != 0) {
                return false;
            }
        }
        return true;
    }

    @NotNull
    public static final String formatDuration(long millis) {
        // Minutes are not capped at 59: 125000 ms gives "02:05" and 3600000 ms gives "60:00".
        return String.format("%02d:%02d", (millis / 1000) / 60, (millis / 1000) % 60);
    }

    public static final int getSdkVersion() {
        try {
            // Build.VERSION.SDK is a string; if it does not parse, 0 is returned.
            return Integer.valueOf(Build.VERSION.SDK).intValue();
        } catch (NumberFormatException unused) {
            return 0;
        }
    }
}
