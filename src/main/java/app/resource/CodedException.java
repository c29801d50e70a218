package app.resource;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class CodedException extends RuntimeException {
    /**
     * Default-argument constructor: mask bit 2 replaces message with an empty string, and bit 4
     * replaces cause with null.
     */
    public CodedException(int code, String message, Throwable cause, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(code, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? null : cause);
    }

    @JvmOverloads
    public CodedException(int code, @Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
