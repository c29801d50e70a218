/*
 * Describes a place by file path and position, neither allowed null.
 */
package app.lookup;

import org.jetbrains.annotations.NotNull;

public interface LookupLocation {

    @NotNull
    public String getFilePath();

    @NotNull
    public Position getPosition();

}
