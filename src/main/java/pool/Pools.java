package pool;

/**
 * Provides {@link Pool} instances ready to use.
 */
public class Pools {

    /**
     * Creates a new pool with a size limit and a factory to create new instances when the pool is empty and instances are created through {@link Pool#acquire()}.
     *
     * @param factory A factory to create new instances of the Poolable when the pool is empty.
     * @param limit   Maximum number of elements in this pool. It must be > 0.
     * @param <T>     The type to be pooled.
     * @return Instance of {@link Pool} ready to use.
     */
    public static <T extends Poolable<T>> Pool<T> create(PoolFactory<T> factory, int limit) {
        // Returns the only pool kind provided; a limit of zero or less throws
        // IllegalArgumentException from the constructor.
        return new FinitePool<>(factory, limit);
    }
}
