/*
 * Holds the current LoadResult and notifies observers when a new one is set. Observers are tied
 * either to a lifecycle owner or registered forever. getValue is declared non-null.
 */
package app.resource;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import org.jetbrains.annotations.NotNull;

public interface RequestStatePoster {

    void observe(@NotNull LifecycleOwner lifecycleOwner, @NotNull Observer<LoadResult> observer);

    void observeForever(@NotNull Observer<LoadResult> observer);

    void removeObservers(@NotNull LifecycleOwner lifecycleOwner);

    void setValue(@NotNull LoadResult value);

    @NotNull
    LoadResult getValue();
}
