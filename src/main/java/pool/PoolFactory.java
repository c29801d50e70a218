package pool;

/**
 * Abstraction to control the life of the {@link Poolable} instances.
 *
 * @param <T> type must implement {@link Poolable} with the same type.
 */
public interface PoolFactory<T extends Poolable<T>> {
    /**
     * Used by various pool implementations to instantiate new objects when needed.
     *
     * @return a new object instance of type T.
     */
    T newInstance();

    /**
     * Notification of an element being acquired from the {@link Pool}.
     *
     * @param element The acquired element.
     */
    void onAcquired(T element);

    /**
     * Notification of the pooled object being released.
     * <p>
     * This method will be called even if the pool limit was reached and the pool did not accept the
     * element.
     *
     * @param element The element to be destroyed.
     */
    void destroy(T element);
}
