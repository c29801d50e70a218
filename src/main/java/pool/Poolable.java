package pool;

/**
 * Interface to be implemented by objects to be stored in a {@link Pool}.
 *
 * @param <T> type must be the object that implements the interface.
 */
public interface Poolable<T> {

    /**
     * Sets the next available object in the pool.
     * This method is invoked by the Pool. It must not be used by the Poolable.
     * It is invoked with null when the object is removed from the pool.
     *
     * @param next The next available object in the pool.
     */
    void setNext(T next);

    /**
     * Gets the next available object in the pool.
     * This method is invoked by the Pool. It must not be used by the Poolable.
     *
     * @return The next available object in the pool. Can be null.
     */
    T getNext();

    /**
     * Informs the object if it's currently in the pool and available.
     * A client is not supposed to use objects currently in the pool as they are "free objects".
     * This method is invoked by the Pool. It must not be used by the Poolable.
     * @param inPool True if the object is in the pool (is a free object). False if it's currently in use.
     */
    void setInPool(boolean inPool);

    /**
     * Returns true if the object is currently in the pool (it's a free object).
     * This method is invoked by the Pool. It must not be used by the Poolable.
     * @return True if the object is in the pool (is a free object). False if it's currently in use.
     */
    boolean isInPool();
}
