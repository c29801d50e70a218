/*
 * Keeps the given resolvers under an unchecked cast to Iterable of Object, the same instance the
 * caller passed. It also calls initialize on the storage manager once during construction.
 */
package storage.resolver;

import storage.manager.StorageManager;

import org.jetbrains.annotations.NotNull;

public final class ResolverHolder implements Resolver {

    @NotNull
    private final Iterable<Object> resolvers;

    public ResolverHolder(

            @NotNull
            StorageManager storageManager,

            @NotNull
            Iterable<? extends Object> samWithReceiverResolvers) {
        this.resolvers = (Iterable<Object>) samWithReceiverResolvers;
        storageManager.initialize();
    }
}
