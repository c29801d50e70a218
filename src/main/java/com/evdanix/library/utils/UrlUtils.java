package com.evdanix.library.utils;

/** URL helpers of the shared library. */
public class UrlUtils {

    /**
     * Normalizes an image/link URL: trims it and gives a scheme-relative URL ("//host/x") the
     * http scheme; any other text is returned as it is (null stays null).
     */
    public static String formatUrl(String url) {
        if (url == null) return null;
        String u = url.trim();
        if (u.startsWith("//")) return "http:" + u;
        return u;
    }
}
