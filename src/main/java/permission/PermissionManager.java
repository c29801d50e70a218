package permission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.option.Option;

/**
 * The app's entry to runtime permissions, on AndPermission: start a request for a context, an activity
 * or a fragment, and check whether permissions are granted.
 */
public final class PermissionManager {
    private PermissionManager() {
    }

    public static Option with(Context context) {
        return AndPermission.with(context);
    }

    public static Option with(Activity activity) {
        return AndPermission.with(activity);
    }

    public static Option with(Fragment fragment) {
        return AndPermission.with(fragment);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }
}
