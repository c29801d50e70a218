/*
 * Holds two constant string keys in a class whose private constructor blocks instantiation.
 */
package app.constant;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class LaunchConstants {

    private LaunchConstants() {}

    @JvmField
    @NotNull
    public static final String LAUNCH_TIME_KEY =  "LAUNCH_REQ_TIME";

    @JvmField
    @NotNull
    public static final String MAIN_PAGE_GUIDE_KEY =  "MAIN_PAGE_48_HOURS_GUIDE_WX_OA";
}
