package app.util2;

import android.text.TextUtils;

import utils.ImageUrlHelper;

/**
 * Picture addresses of the video screens: a path the server gives is put behind the picture host
 * of the running environment (utils.ImageUrlHelper); an absolute address stays as it is.
 */
public final class ImageUrlUtil {
    private ImageUrlUtil() {
    }

    public static String getImageUrl(String url) {
        return ImageUrlHelper.getImageUrl(url);
    }

    public static String formatUrl(String url) {
        return ImageUrlHelper.getImageUrl(url);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
