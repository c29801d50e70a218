/*
 * Read-only view of one ad: every string getter is declared non-null, and the start time is a
 * plain long.
 */
package app.ad;

import org.jetbrains.annotations.NotNull;

public interface AdBean {

    @NotNull
    String getId();

    @NotNull
    String getTypeCode();

    @NotNull
    String getTitle();

    @NotNull
    String getLink();

    @NotNull
    String getImageUrl();

    long getStartTime();

    @NotNull
    String getSource();
}
