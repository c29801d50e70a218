package com.evdanix.cet.util;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.common.util.UriUtil;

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

    /** A res:// uri of a drawable of the app, for Fresco image requests. */
    public static Uri fromResId(int resId) {
        return UriUtil.getUriForResourceId(resId);
    }
}
