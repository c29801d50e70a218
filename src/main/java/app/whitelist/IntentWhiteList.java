/*
 * Allows an Activity whose launch Intent carries the pass key that PrivacyGuide recognizes.
 */
package app.whitelist;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.privacy.PrivacyGuide;

public final class IntentWhiteList implements ActivityWhiteList {
  
  @Override
  public boolean isAllowed(@NotNull Activity activity) {
    return PrivacyGuide.companion.hasPassKey(activity.getIntent());
  }
  
  
  /**
   * All instances are equal and share one hash, so a set in a composite holds at most one.
   */
  @Override
  public boolean equals(@Nullable Object other) {
    return other instanceof IntentWhiteList;
  }
  
  
  @Override
  public int hashCode() {
    return IntentWhiteList.class.hashCode();
  }
}
