/*
 * Reads and writes two boolean flags through SpUtils: "is_choose_SDCard" reads as true and
 * "Has_show_Choose" as false when never stored. Each setter writes the same key that its getter
 * reads.
 */
package app.util2;

import android.content.Context;

public class SdCardPrefs {

    public static boolean isChooseSdCard(Context context) {
        return SpUtils.getBoolean(context, "is_choose_SDCard", true);
    }

    public static boolean hasShownChoose(Context context) {
        return SpUtils.getBoolean(context, "Has_show_Choose", false);
    }

    public static void setChooseSdCard(Context context, boolean append) {
        SpUtils.putBoolean(context, "is_choose_SDCard", append);
    }

    public static void setHasShownChoose(Context context, boolean show) {
        SpUtils.putBoolean(context, "Has_show_Choose", show);
    }
}
