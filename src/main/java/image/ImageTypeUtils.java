package image;

/**
 * Picture types told from their address.
 */
public final class ImageTypeUtils {

    private ImageTypeUtils() {
    }

    /** True for an address whose path ends in ".gif" (query and fragment ignored). */
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.toLowerCase().endsWith(".gif");
    }
}
