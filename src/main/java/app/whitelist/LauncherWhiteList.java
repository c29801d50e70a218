/*
 * Allows an Activity started from the home-screen launcher, that is, one whose Intent has the MAIN
 * action and the LAUNCHER category.
 */
package app.whitelist;

import android.app.Activity;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LauncherWhiteList implements ActivityWhiteList {
  
  @Override
  public boolean isAllowed(@NotNull Activity activity) {
    Intent intent = activity.getIntent();
    // Calling equals on the constant keeps a null action from throwing; the action and the
    // category must both match.
    return "android.intent.action.MAIN".equals(intent.getAction()) && intent.hasCategory("android.intent.category.LAUNCHER");
  }
  
  
  @Override
  public boolean equals(@Nullable Object other) {
    return other instanceof LauncherWhiteList;
  }
  
  
  @Override
  public int hashCode() {
    return LauncherWhiteList.class.hashCode();
  }
}
