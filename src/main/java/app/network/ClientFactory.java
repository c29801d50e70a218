/*
 * Contract for producing a configured OkHttpClient for a given domain.
 */
package app.network;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public interface ClientFactory {
    @NotNull
    OkHttpClient createClient(@NotNull String domain);
}
