package duia.living.sdk.core.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of the player's window (0-255), as the swipe gesture changes it: read from the
 * window, or from the system setting while the window follows the system.
 */
public class LightnessControl {

    /** The window's brightness, 0-255. */
    public static int GetLightness(Activity activity) {
        float value = activity.getWindow().getAttributes().screenBrightness;
        if (value >= 0) {
            return Math.round(value * 255);
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 127;
        }
    }

    /** Sets the window's brightness, clamped to 0-255; the system setting is left as it is. */
    public static void SetLightness(Activity activity, int lightness) {
        int value = Math.max(0, Math.min(255, lightness));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
