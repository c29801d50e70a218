/*
 * Holds one private static boolean switch, read through the static isEnabled or through the
 * Companion instance, which forwards to it. No code in this class assigns it, so it keeps Java's
 * default of false.
 */
package base;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Flags {
    private static boolean enabled;

    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public final boolean isEnabled() {
            return Flags.isEnabled();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final boolean isEnabled() {
        return enabled;
    }
}
