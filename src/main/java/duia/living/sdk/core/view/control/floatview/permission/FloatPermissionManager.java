package duia.living.sdk.core.view.control.floatview.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

/**
 * The overlay ("draw over other apps") permission that the small floating player window needs:
 * checks it, and when it is missing asks the user to grant it in the system settings.
 */
public class FloatPermissionManager {

    /** Told when the user declines to grant the permission. */
    public interface OnCancelListener {
        void onCancel();
    }

    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * True when the floating window may be shown now. Otherwise asks the user: "open settings" leads
     * to the app's overlay setting, "cancel" calls the listener; both answer false here.
     */
    public boolean applyFloatWindow(FragmentManager manager, final Activity activity, final OnCancelListener cancelListener) {
        if (checkPermission(activity)) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setMessage("需要开启悬浮窗权限才能小窗播放")
                .setPositiveButton("去开启", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                })
                .setCancelable(false)
                .show();
        return false;
    }
}
