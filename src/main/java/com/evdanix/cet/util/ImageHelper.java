package com.evdanix.cet.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util.FrescoUtils;

/** Pictures into Fresco views: from an address or a placeholder drawable, optionally decoded at a size. */
public final class ImageHelper {

    private ImageHelper() {
    }

    /** The address as a Uri; an empty address gives null (no picture). */
    public static Uri toUri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    /** Shows the picture at uri, with the drawable placeholderRes until it loads or when it fails. */
    public static void loadImage(SimpleDraweeView view, Uri uri, int placeholderRes) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(placeholderRes);
        hierarchy.setFailureImage(placeholderRes);
        view.setImageURI(uri);
    }

    /**
     * Shows the picture at uri decoded at width x height (a size that is not positive leaves the
     * decode size to Fresco), with the placeholders, animation and fade given; roundAsCircle crops
     * it to a circle. No uri: only the placeholder shows.
     */
    public static void loadResizedImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
            Drawable placeholder, Drawable failure, boolean autoPlayAnimations, int fadeDuration,
            boolean roundAsCircle, int focusX, int focusY) {
        if (roundAsCircle) {
            view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        }
        if (uri == null) {
            view.getHierarchy().setPlaceholderImage(placeholder);
            view.setImageURI((Uri) null);
        } else if (width > 0 && height > 0) {
            FrescoUtils.loadImagePlaceholders(context, view, uri, width, height, placeholder, failure,
                    autoPlayAnimations, fadeDuration, focusX, focusY);
        } else {
            FrescoUtils.loadImageDrawables(context, view, uri, placeholder, failure);
        }
    }
}
