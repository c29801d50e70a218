package com.evdanix.duiba.kjb_lib.util;

/**
 * Display name of a forum user who set none: the user's id, so each such user reads differently.
 */
public class ScanUtil {
    public static String getNameById(int id) {
        return String.valueOf(id);
    }
}
