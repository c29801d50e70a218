/*
 * Reads and sets the activity window's brightness on a 0–255 integer scale, converting to and from
 * the window's 0–1 float.
 */
package app.video.ui;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

public class BrightnessUtils {
    /**
     * 获取亮度（窗口未设置亮度时读取系统亮度）
     */
    public static int getScreenBrightness(Activity activity) {
        float f = activity.getWindow().getAttributes().screenBrightness;
        // -1 means the window follows the system setting, so the system value is read instead,
        // with -1 as the fallback if that setting is absent.
        if (f == -1) {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        }
        // E.g. 0.5 gives (int) 127.5 = 127.
        return (int) (f * 255);
    }

    /**
     * 设置亮度
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // Zero or negative input becomes 1, so the window is never set to 0 brightness.
            if(brightness <= 0){
                brightness = 1 ;
            }
            // E.g. 128 gives 128 / 255 ≈ 0.502.
            float f = brightness / (float) 255;
            layoutParams.screenBrightness = f;
            activity.getWindow().setAttributes(layoutParams);
        } catch (Exception ex) {
            Toast.makeText(activity, "无法改变亮度", Toast.LENGTH_SHORT).show();
        }
    }
}
