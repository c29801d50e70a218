/*
 * Zero-argument Kotlin function object that the lazy singleton in BaseClientFactory invokes to
 * build its instance. Each invoke returns a new BaseClientFactory, so the sharing comes from the
 * lazy holder and not from here.
 */
package app.network;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BaseClientFactoryInitializer extends Lambda<BaseClientFactory> implements Function0<BaseClientFactory> {
    public static final BaseClientFactoryInitializer INSTANCE = new BaseClientFactoryInitializer();

    BaseClientFactoryInitializer() {
        super(0);
    }

    @Override
    @NotNull
    public final BaseClientFactory invoke() {
        return new BaseClientFactory();
    }
}
