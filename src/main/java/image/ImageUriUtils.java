package image;

import android.net.Uri;

import utils.ImageUrlHelper;

/**
 * The Uri of a picture the server names by path or full address (paths go behind the picture host).
 */
public final class ImageUriUtils {

    private ImageUriUtils() {
    }

    public static Uri getUri(String url) {
        return Uri.parse(ImageUrlHelper.getImageUrl(url));
    }
}
