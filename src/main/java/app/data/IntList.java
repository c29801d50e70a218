/*
 * Holds one non-null ArrayList of Integer; the getter returns that same list, so callers edit it
 * directly.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class IntList
{
    @NotNull
    private final List<Integer> items = new ArrayList<>();

    @NotNull
    public final List<Integer> getItems()
    {
        return items;
    }
}
