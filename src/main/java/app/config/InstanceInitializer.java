package app.config;

import org.jetbrains.annotations.NotNull;

import y50.a_2;

import kotlin.jvm.internal.n_2;

/**
 * Factory passed to the lazy holder; it is invoked at most once, under the lazy's lock.
 */
final class InstanceInitializer extends n_2<OnlineUpdateAgent> implements a_2<OnlineUpdateAgent> {
    public static final InstanceInitializer INSTANCE = new InstanceInitializer();

    @Override
    @NotNull
    public final OnlineUpdateAgent invoke() {
        return new OnlineUpdateAgent((z50.g_2) null);
    }

    InstanceInitializer() {
        // Zero is the function's arity: invoke takes no arguments.
        super(0);
    }
}
