/*
 * Factory function for the synchronized lazy in DefaultServiceFactory. It passes a null marker to
 * reach the public constructor, which ignores the marker and delegates to the private no-argument
 * one.
 */
package app.network;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultServiceFactoryInitializer extends Lambda<DefaultServiceFactory> implements Function0<DefaultServiceFactory> {
    public static final DefaultServiceFactoryInitializer INSTANCE = new DefaultServiceFactoryInitializer();

    DefaultServiceFactoryInitializer() {
        super(0);
    }

    @Override
    @NotNull
    public final DefaultServiceFactory invoke() {
        return new DefaultServiceFactory(null);
    }
}
