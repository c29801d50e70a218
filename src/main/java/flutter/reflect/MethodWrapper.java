/*
 * Value object pairing a reflected Method with a list of argument classes. Equality and hashing
 * both use the two fields, so two wrappers for the same method but different argument lists stay
 * distinct keys in a map or set.
 */
package flutter.reflect;

import java.lang.reflect.Method;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

final class MethodWrapper {
    @NotNull
    private final Method method;
    @NotNull
    private final List<Class<?>> args;

    /**
     * The list is stored by reference through an unchecked cast. A caller who changes it
     * afterwards also changes this wrapper's equals and hashCode results.
     */
    public MethodWrapper(@NotNull Method method, @NotNull List<? extends Class<?>> args) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(args, "args");
        this.method = method;
        this.args = (List<Class<?>>) args;
    }

    @NotNull
    public final List<Class<?>> getArgs() {
        return this.args;
    }

    @NotNull
    public final Method getMethod() {
        return this.method;
    }

    /**
     * Intrinsics.areEqual delegates to equals, and List equality is ordered, so the same classes
     * in a different order do not match.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof flutter.reflect.MethodWrapper)) {
            return false;
        }
        MethodWrapper methodWrapper = (MethodWrapper) other;
        if (!Intrinsics.areEqual(this.method, methodWrapper.method)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.args, methodWrapper.args)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: a method hash of 2 and an args hash of 5 give 2 * 31 + 5 = 67.
        return (this.method.hashCode() * 31) + this.args.hashCode();
    }

    @NotNull
    public String toString() {
        return "MethodWrapper(method=" + this.method + ", args=" + this.args + ")";
    }
}
