/*
 * Supplies a lookup location, or null when none is available.
 */
package app.lookup;

import org.jetbrains.annotations.Nullable;

public interface LocationProvider {

    @Nullable
    public LookupLocation getLocation();

}
