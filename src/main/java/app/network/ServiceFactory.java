package app.network;

import org.jetbrains.annotations.NotNull;

/**
 * Creates a typed service interface of T bound to domain.
 */
public interface ServiceFactory {
    <T> T createService(@NotNull ClientFactory clientFactory, @NotNull String domain, @NotNull Class<T> service);
}
