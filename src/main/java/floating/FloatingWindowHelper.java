package floating;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Whether the app may draw a floating window (the radio player's cover) over other apps. */
public final class FloatingWindowHelper {

    public boolean isFloatingWindowAllowed(Context context) {
        // before Android 6 the permission is granted at install time
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
