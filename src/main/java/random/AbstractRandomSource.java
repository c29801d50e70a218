/*
 * Implements both integer draws of RandomSource by forwarding them to the java.util.Random that
 * the subclass's getRandom returns on every call.
 */
package random;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractRandomSource extends RandomSource {
    @Override
    public int nextInt2() {
        return getRandom().nextInt();
    }

    @Override
    public int nextIntBounded(int bound) {
        return getRandom().nextInt(bound);
    }

    @NotNull
    public abstract Random getRandom();
}
