/*
 * Gives AbstractRandomSource a Random from per-thread storage, so each thread calling getRandom
 * uses its own Random instance.
 */
package random;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class ThreadLocalRandomSource extends AbstractRandomSource {
    private final ThreadLocalRandomStorage storage = new ThreadLocalRandomStorage();

    @Override
    @NotNull
    public Random getRandom() {
        return this.storage.get();
    }
}
