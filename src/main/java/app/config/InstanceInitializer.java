/*
 * Zero-argument Kotlin function that builds a fresh OnlineUpdateAgent; OnlineUpdateAgent hands
 * INSTANCE to a synchronized lazy, so invoke runs on the first getInstance call.
 */
package app.config;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class InstanceInitializer extends Lambda<OnlineUpdateAgent> implements Function0<OnlineUpdateAgent> {
    public static final InstanceInitializer INSTANCE = new InstanceInitializer();

    @Override
    @NotNull
    public final OnlineUpdateAgent invoke() {
        return new OnlineUpdateAgent((kotlin.jvm.internal.DefaultConstructorMarker) null);
    }

    InstanceInitializer() {
        // The 0 is the function arity, matching Function0.
        super(0);
    }
}
