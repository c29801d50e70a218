/*
 * Defines a source of random ints, plain or bounded, plus a shared Default object that forwards
 * each call to one instance set at class initialization. That instance is a
 * ThreadLocalRandomSource, so each calling thread draws from its own java.util.Random.
 */
package random;

import java.io.Serializable;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(
    version = "1.3"
)
public abstract class RandomSource {
    /**
     * Default looks up the instance on every call instead of capturing it, so it works even though
     * it is built before the static block assigns instance.
     */
    @NotNull
    public static final RandomSource.DelegatingRandomSource Default = new DelegatingRandomSource();
    
    private static final RandomSource instance;
    
    public static final RandomSource getInstance() {
        return RandomSource.instance;
    }
    
    public abstract int nextInt2();
    
    public abstract int nextIntBounded(int bound);
    
    public static final class DelegatingRandomSource extends RandomSource implements Serializable {
        /**
         * The private constructor keeps Default the only DelegatingRandomSource.
         */
        private DelegatingRandomSource() {}
        
        public int nextInt2() {
            return RandomSource.getInstance().nextInt2();
        }
        
        public int nextIntBounded(int bound) {
            return RandomSource.getInstance().nextIntBounded(bound);
        }
    }
    
    static {
        // The instance is set once, when the class initializes, and cannot change after that: the
        // platform default, a Random per thread.
        instance = new ThreadLocalRandomSource();
    }
}
