/*
 * Merges two collections into an insertion-ordered, duplicate-free set. It also filters an
 * iterable of h_2 values into a g_2, dropping nulls and the constant h_2.b_2.b.
 */
package app.collect;

import java.util.Collection;
import java.util.LinkedHashSet;

import o80.g_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import y70.h_2;

public final class CollectionUtils {
    @Nullable
    public static final <T> Collection<T> mergeCollections(@Nullable Collection<? extends T> build, @NotNull Collection<? extends T> collection) {
        // An empty second collection returns build as is, so the result is null when build is
        // null.
        if (collection.isEmpty()) {
            return (Collection<T>) build;
        }
        if (build == null) {
            return (Collection<T>) collection;
        }
        // A LinkedHashSet build is changed in place and returned, so anyone holding it sees the
        // additions; otherwise a new set is built, e.g. list [a, b] plus [b, c] gives {a, b, c}.
        if (build instanceof LinkedHashSet) {
            ((LinkedHashSet<T>) build).addAll(collection);
            return (Collection<T>) build;
        }
        LinkedHashSet<T> linkedHashSet = new LinkedHashSet<>(build);
        linkedHashSet.addAll(collection);
        return linkedHashSet;
    }

    @NotNull
    public static final g_2<h_2> nonDefaultScopes(@NotNull Iterable<? extends h_2> iterable) {
        g_2<h_2> result = new g_2<>();
        for (h_2 next : iterable) {
            h_2 scope = next;
            if (scope != null && scope != h_2.b_2.b) {
                result.add(next);
            }
        }
        return result;
    }
}
