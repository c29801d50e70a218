/*
 * Turns params into an image URL with ImageUrlHelper.getImageUrl, then parses it with Uri.parse.
 */
package app.welcome.banner;

import android.content.Context;
import android.net.Uri;

import utils.ImageUrlHelper;

public class WelcomeBannerUri {


    public static Uri buildUri(Context context, String params) {
        String uri = ImageUrlHelper.getImageUrl(params);
        return Uri.parse(uri);
    }
}
