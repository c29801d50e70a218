/*
 * Immutable line and column pair compared by value. UNDEFINED, (-1, -1), is the shared unknown
 * position, reachable statically and through Companion.getNoPosition.
 */
package app.lookup;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A line and column position; (-1, -1) is the undefined position.
 */
public final class Position implements Serializable {

    @NotNull
    public static final Position.Companion Companion;

    @NotNull
    private static final Position UNDEFINED;
    private final int line;
    private final int column;

    /**
     * Returns one shared instance, so callers may compare by equals or by identity.
     */
    public static final Position getUndefined() {
        return UNDEFINED;
    }

    /**
     * Equal when both fields match, so new Position(-1, -1) equals UNDEFINED.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof Position) {
                Position position = (Position) other;
                if (this.line == position.line && this.column == position.column) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public Position(int line, int column) {
        this.line = line;
        this.column = column;
    }

    public int hashCode() {
        return line * 31 + column;
    }

    @NotNull
    public String toString() {
        return "Position(line=" + this.line + ", column=" + this.column + ")";
    }

    static {
        // Companion is set before UNDEFINED, but getNoPosition reads UNDEFINED only when called,
        // after class initialization has finished.
        app.lookup.Position.Companion companion = new app.lookup.Position.Companion();
        Companion = companion;
        UNDEFINED = new Position(-1, -1);
    }

    public static final class Companion {

        @NotNull
        public final Position getNoPosition() {
            return getUndefined();
        }

        private Companion() {
        }
    }
}
