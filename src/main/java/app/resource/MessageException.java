package app.resource;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageException extends RuntimeException {
    /**
     * Default-argument constructor: mask bit 1 replaces message with an empty string, and bit 2
     * replaces cause with null.
     */
    public MessageException(String message, Throwable cause, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : message, (mask & 2) != 0 ? null : cause);
    }

    @JvmOverloads
    public MessageException(@NotNull String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
