package pool;

/**
 * A generic pool that can be used to store and recycle objects. Objects
 * stored in the pool must implement the {@link Poolable} interface.
 * <p>
 * To create a new Pool use the {@link Pools} utility class.
 *
 * @param <T> The type to be pooled.
 */
public interface Pool<T extends Poolable<T>> {

    /**
     * Acquires an instance of the Poolable.
     * <p>
     * If the pool is empty a new instance of the Poolable is created using
     * {@link PoolFactory#newInstance()}.
     * The acquired instance is passed to {@link PoolFactory#onAcquired(Poolable)}.
     *
     * @return An instance of type T.
     */
    T acquire();

    /**
     * Releases an instance of the Poolable. The pool may accept the element or
     * ignore it. Once an element has been released it must not be used anymore.
     * <p>
     * The Pool will call {@link PoolFactory#destroy(Poolable)} with the released
     * object, regardless of whether the pool accepted it or not.
     * <p>
     * If the element is already in the pool, a message is printed and nothing else happens.
     *
     * @param element The Poolable instance to be released.
     */
    void release(T element);

}
