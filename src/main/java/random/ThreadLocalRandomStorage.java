/*
 * Per-thread holder whose initialValue creates a new java.util.Random the first time each thread
 * calls get.
 */
package random;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class ThreadLocalRandomStorage extends ThreadLocal<Random> {
    ThreadLocalRandomStorage() {}

    @Override
    @NotNull
    protected Random initialValue() {
        return new Random();
    }
}
