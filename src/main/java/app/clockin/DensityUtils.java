package app.clockin;

import android.content.Context;
import android.content.res.Resources;

import org.jetbrains.annotations.NotNull;

public final class DensityUtils {

    /**
     * Convert DP to PX based on the current display density, rounded to the nearest pixel.
     */
    public final int dpToPx(@NotNull Context context, float dp) {
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 10dp at
        // density 1.5 gives 15.5 and then 15; negative values are not rounded this way.
        return (int) ((dp * scale) + 0.5f);
    }

}
