package reactive;

/**
 * A {@link Publisher} is a provider of a potentially unbounded number
 * of sequenced elements, publishing them according to the demand
 * received from its {@link Subscriber}(s).
 */
public interface Publisher<T> {
    /**
     * Adds the given {@link Subscriber}.
     *
     * @param subscriber the {@link Subscriber} to add.
     */
    void subscribe(Subscriber<? super T> subscriber);
}
