package com.evdanix.library.util;

/**
 * String helpers of the shared library.
 */
public class StringUtil {

    /** The given values one after another as text (null as "null"). */
    public static String concat(Object... args) {
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            builder.append(arg);
        }
        return builder.toString();
    }
}
