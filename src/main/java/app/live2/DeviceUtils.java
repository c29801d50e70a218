/*
 * Returns the device model string with every space removed, or null when Build.MODEL is null.
 */
package app.live2;

import android.os.Build;

public class DeviceUtils {
    static {
        new Holder();
    }

    public static String getModel() {
        String mode = Build.MODEL;
        if (mode != null) {
            mode = mode.replace(" ", "");
        }
        return mode;
    }

    static class Holder {
    }

}
