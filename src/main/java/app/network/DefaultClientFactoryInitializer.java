/*
 * Function object passed to the synchronized lazy in DefaultClientFactory. Each invoke creates a
 * fresh DefaultClientFactory, and the lazy holder makes sure it is called at most once.
 */
package app.network;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultClientFactoryInitializer extends Lambda<DefaultClientFactory> implements Function0<DefaultClientFactory> {
    public static final DefaultClientFactoryInitializer INSTANCE = new DefaultClientFactoryInitializer();

    DefaultClientFactoryInitializer() {
        super(0);
    }

    @Override
    @NotNull
    public final DefaultClientFactory invoke() {
        return new DefaultClientFactory();
    }
}
