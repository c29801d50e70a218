// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): the screen size that bounds
// decoded bitmaps.
package com.lidroid.xutils.bitmap;

import android.content.Context;
import android.util.DisplayMetrics;

import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapCommonUtils {
    private BitmapCommonUtils() {
    }

    public static BitmapSize getScreenSize(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new BitmapSize(m.widthPixels, m.heightPixels);
    }
}
