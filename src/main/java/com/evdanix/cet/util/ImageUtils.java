package com.evdanix.cet.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image helpers of the cet screens.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Stops a running frame animation on the view and drops its image and background, so that the
     * bitmaps can be collected when the view goes away.
     */
    public static void releaseImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable background = imageView.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
        Drawable image = imageView.getDrawable();
        if (image instanceof AnimationDrawable) {
            ((AnimationDrawable) image).stop();
        }
        if (background != null) {
            background.setCallback(null);
        }
        imageView.setBackground(null);
        imageView.setImageDrawable(null);
    }
}
