/*
 * Combines several whitelists with a logical OR: an Activity passes as soon as one member accepts
 * it, and members are checked in the order they were added.
 */
package app.whitelist;

import android.app.Activity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class CompositeWhiteList implements ActivityWhiteList {

  /**
   * A LinkedHashSet keeps insertion order and drops equal entries, so whitelists whose equals
   * compares only the type are held once each.
   */
  private final Set<ActivityWhiteList> whiteLists = new LinkedHashSet<>();

  @Override
  public boolean isAllowed(@NotNull Activity activity) {
    Iterator<ActivityWhiteList> iterator = whiteLists.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().isAllowed(activity)) {
        return true;
      }
    }
    // An empty composite allows nothing.
    return false;
  }


  public final void addWhiteLists(@NotNull Collection<? extends ActivityWhiteList> whiteLists) {
    this.whiteLists.addAll(whiteLists);
  }
}
