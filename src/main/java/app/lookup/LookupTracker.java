/*
 * Receives name lookups, each given as a file path, position, scope name, scope kind and name, and
 * reports through isEnabled whether it is active.
 */
package app.lookup;

import org.jetbrains.annotations.NotNull;

public interface LookupTracker {

    void record(@NotNull String filePath, @NotNull Position position,
                @NotNull String scopeFqName, @NotNull ScopeKind scopeKind,
                @NotNull String name);

    boolean isEnabled();


    /**
     * No-op tracker shared through INSTANCE; the private constructor keeps that the only instance.
     */
    final class DisabledLookupTracker implements app.lookup.LookupTracker {

        @NotNull
        public static final app.lookup.LookupTracker.DisabledLookupTracker INSTANCE;

        public void record(@NotNull String filePath, @NotNull Position position,
                           @NotNull String scopeFqName, @NotNull ScopeKind scopeKind,
                           @NotNull String name) {
            // Disabled tracker: nothing is recorded.
        }

        /**
         * Always false, matching record, which discards its input.
         */
        public boolean isEnabled() {
            return false;
        }

        private DisabledLookupTracker() {
        }

        static {
            app.lookup.LookupTracker.DisabledLookupTracker tracker = new app.lookup.LookupTracker
                .DisabledLookupTracker();
            INSTANCE = tracker;
        }
    }

}
