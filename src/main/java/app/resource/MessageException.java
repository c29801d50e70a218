package app.resource;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageException extends RuntimeException {
    /**
     * Default-argument constructor: mask bit 1 replaces str with an empty string, and bit 2
     * replaces th with null.
     */
    public MessageException(String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? null : th);
    }

    @JvmOverloads
    public MessageException(@NotNull String str, @Nullable Throwable th) {
        super(str, th);
    }
}
