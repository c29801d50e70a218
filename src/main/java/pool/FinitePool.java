package pool;

/**
 * Implementation of {@link Pool} that has a size limit. If the pool is empty,
 * new instances will be created through the factory. If the pool is full,
 * the element to be released is not stored.
 *
 * @param <T> The type to be pooled.
 */
class FinitePool<T extends Poolable<T>> implements Pool<T> {
    /**
     * Top of the free list: elements are chained through their own next links, so the pool stores
     * no collection of its own.
     */
    private T head;
    /**
     * Number of elements currently chained from head; kept between 0 and limit while unbounded is
     * false.
     */
    private int size;
    private final PoolFactory<T> factory;
    private final int limit;
    private final boolean unbounded;

    /**
     * Creates a new pool with a size limit and a factory to create new instances
     * when the pool is empty and instances are requested through {@link #acquire()}.
     *
     * @param factory A factory to create new instances of the Poolable when the
     *                pool is empty.
     * @param limit   Maximum number of elements in this pool. It must be > 0.
     */
    FinitePool(PoolFactory<T> factory, int limit) {
        // A zero or negative limit would make every release skip storing, so it is rejected up
        // front.
        if (limit <= 0) {
            throw new IllegalArgumentException("The pool limit must be > 0");
        }
        this.factory = factory;
        this.limit = limit;
        this.unbounded = false;
    }

    @Override
    public void release(T element) {
        // The in-pool flag guards against pushing the same element twice, which would create a
        // cycle in the next chain.
        if (!element.isInPool()) {
            // The element is stored only while there is room; once size reaches limit it is
            // dropped but still passed to destroy.
            if (unbounded || size < limit) {
                size++;
                element.setNext(head);
                element.setInPool(true);
                head = element;
            }
            // Runs for both stored and dropped elements, so destroy must leave a stored element
            // reusable.
            factory.destroy(element);
        } else {
            System.out.print("[FinitePool] Element is already in pool: " + element);
        }
    }

    @Override
    public T acquire() {
        T element;
        // Reuse the most recently released element first (last in, first out).
        if (head != null) {
            element = head;
            head = head.getNext();
            size--;
        } else {
            element = factory.newInstance();
        }
        // The factory may return null; then no flags are reset and null is returned to the caller.
        if (element != null) {
            // Clearing next detaches the element from the chain so a stale link cannot reach
            // pooled elements.
            element.setNext(null);
            element.setInPool(false);
            factory.onAcquired(element);
        }
        return element;
    }
}
