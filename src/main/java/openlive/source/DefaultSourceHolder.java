/*
 * Supplies the factory that AbstractOpenLiveSource's lazy repository uses: a shared zero-argument
 * Kotlin function whose every call returns a new OpenLiveRemoteSource.
 */
package openlive.source;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the remote repository on first access.
 */
final class DefaultSourceHolder extends Lambda<OpenLiveRemoteSource> implements Function0<OpenLiveRemoteSource> {
    public static final DefaultSourceHolder INSTANCE = new DefaultSourceHolder();

    @Override
    @NotNull
    public final OpenLiveRemoteSource invoke() {
        return new OpenLiveRemoteSource();
    }

    DefaultSourceHolder() {
        // Declares an arity of zero, matching Function0.
        super(0);
    }
}
