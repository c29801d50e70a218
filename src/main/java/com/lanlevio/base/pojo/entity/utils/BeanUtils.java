package com.lanlevio.base.pojo.entity.utils;

/**
 * Checks on bean field values.
 */
public class BeanUtils {
    /** True for null, empty, the text "null" and an empty JSON array "[]". */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0 || "null".equals(str) || "[]".equals(str);
    }
}
