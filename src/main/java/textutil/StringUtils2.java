package textutil;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

/**
 * Small helpers of the screens that use them: empty checks, dp to px, colours and strings from resources, screen size, network state and the like.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** The last path segment of the url: the text after its last '/'. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static boolean hasText(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmptyText(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Whether the download url is the one of this id (a video or lecture id): the url is the id
     * itself, or one of its path/query parts is (e.g. id 12 matches ".../12.mp4" and "...?id=12",
     * not ".../123.mp4").
     */
    public static boolean isUrlMatched(String id, String url) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.equals(id)) {
            return true;
        }
        for (String part : url.split("[/?&=.#]")) {
            if (part.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The video id when it already is an address a player can open (http/https/rtmp), else "". */
    public static String getPlayableUrl(String videoId) {
        if (videoId == null) {
            return "";
        }
        String v = videoId.trim().toLowerCase(java.util.Locale.ROOT);
        if (v.startsWith("http://") || v.startsWith("https://") || v.startsWith("rtmp://")) {
            return videoId.trim();
        }
        return "";
    }
}
