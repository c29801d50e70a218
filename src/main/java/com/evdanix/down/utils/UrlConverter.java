package com.evdanix.down.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The address a lesson video is downloaded from: its stored address with the characters that may not
 * stand in a URL (spaces, Chinese file names) percent-encoded; what is already allowed stays.
 */
public final class UrlConverter {

    private UrlConverter() {
    }

    public static String convert(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c > 0x20 && c < 0x7f && c != '"' && c != '<' && c != '>' && c != '\\' && c != '^' && c != '`'
                    && c != '{' && c != '|' && c != '}') {
                out.append(c);
            } else {
                try {
                    out.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    out.append(c);
                }
            }
        }
        return out.toString();
    }
}
