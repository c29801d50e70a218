package reactive;

/**
 * A Subscription represents a contract in which a Subscriber controls the rate the Publisher.
 *
 * 当Subscriber调用Publisher的subscribe时，Publisher会回调该Subscriber的onSubscribe方法，
 * 该方法的参数就是用来控制Subscriber收到数据的流量的Subscription对象。通过调用Subscription里request()，
 * Subscriber可以指定自己想收到数据的上限或者说请求更多的数据
 */
public interface Subscription {
    /**
     * Signals demand to the {@link Publisher}.
     *
     * @param n the number of elements to request from the upstream {@link Publisher}.
     */
    void request(final long n);
    /**
     * Request the {@link Publisher} to stop sending data and clean up resources.
     */
    void cancel();
}
