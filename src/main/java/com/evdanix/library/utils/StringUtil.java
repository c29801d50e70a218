package com.evdanix.library.utils;

/**
 * String helpers of the shared library.
 */
public class StringUtil {

    /** How many times sub occurs in text, counting non-overlapping matches; 0 for null or empty. */
    public static int countOccurrences(CharSequence text, String sub) {
        if (text == null || sub == null || sub.isEmpty()) {
            return 0;
        }
        String s = text.toString();
        int count = 0;
        for (int i = s.indexOf(sub); i >= 0; i = s.indexOf(sub, i + sub.length())) {
            count++;
        }
        return count;
    }
}
