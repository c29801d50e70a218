package com.evdanix.down.utils;

/**
 * What the running app knows about downloading now (kept until the process ends): downloadAllowed,
 * whether the video downloads may run (there is room for them); decided, whether the user was asked
 * about downloading over mobile data, and allowed, the answer.
 */
public final class NetAllowState {

    public static boolean downloadAllowed = true;
    public static boolean decided;
    public static boolean allowed;

    private NetAllowState() {
    }
}
