package utils;

import com.evdanix.tool_core.helper.ServerUrls;

/**
 * Full addresses of the pictures that the servers name by path: a path is put behind the picture
 * host of the running environment (ServerUrls.getTuDomainUrl); an address that is already absolute
 * (http, https, file, content) is left as it is, and an empty one gives "".
 */
public class ImageUrlHelper {

    public static String getImageUrl(String url) {
        return getImageUrl(url, ServerUrls.getTuDomainUrl());
    }

    /** The path behind the given host. */
    public static String getImageUrl(String url, String host) {
        if (url == null || url.trim().isEmpty()) {
            return "";
        }
        String value = url.trim();
        String lower = value.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
                || lower.startsWith("content://") || lower.startsWith("res://") || host == null || host.isEmpty()) {
            return value;
        }
        if (value.startsWith("//")) {
            return "https:" + value;
        }
        boolean hostSlash = host.endsWith("/");
        boolean pathSlash = value.startsWith("/");
        if (hostSlash && pathSlash) {
            return host + value.substring(1);
        }
        return hostSlash || pathSlash ? host + value : host + "/" + value;
    }

    public static String getFullUrl(String url) {
        return getImageUrl(url);
    }

    public static String getFullImageUrl(String url) {
        return getImageUrl(url);
    }

    public static String toImageUrl(String url) {
        return getImageUrl(url);
    }

    public static String toAbsoluteUrl(String url) {
        return getImageUrl(url);
    }

    public static String buildUrl(String url) {
        return getImageUrl(url);
    }

    public static String buildImageUrl(String url) {
        return getImageUrl(url);
    }

    public static String getPicUrl(String url) {
        return getImageUrl(url);
    }
}
