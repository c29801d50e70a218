package com.evdanix.down.utils;

/** The file part of a download address, with its leading "/" and without a query: ".../a/b.mp4?x" -> "/b.mp4". */
public final class FileNameUtil {

    private FileNameUtil() {
    }

    public static String getFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash) : "/" + path;
    }
}
