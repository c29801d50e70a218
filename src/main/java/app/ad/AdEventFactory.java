/*
 * Produces the AdEvent that should handle a given ad.
 */
package app.ad;

import org.jetbrains.annotations.NotNull;

public interface AdEventFactory {
    @NotNull
    AdEvent create(@NotNull AdBean ad);
}
