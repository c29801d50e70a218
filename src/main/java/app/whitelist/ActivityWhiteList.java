/*
 * Contract for deciding whether a given Activity passes a whitelist check.
 */
package app.whitelist;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface ActivityWhiteList {

  boolean isAllowed(@NotNull Activity activity);
}
