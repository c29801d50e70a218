package reactive;

/**
 * SubScriber如果收到了OnError事件或OnComplete事件，则不能再对OnNext事件做出响应，
 * 对于还未进行处理的OnNext事件也必须放弃处理
 *
 * SubScriber对Event的处理逻辑
 *
 * OnNext -> OnNext/OnComplete/OnError
 *    |
 *    V
 * OnComplete -> 不对OnNext做出响应。也不能提供OnError事件以及不应该被提供两次OnComplete事件
 *
 * OnError -> 不对OnNext做出响应。也不能提供OnComplete事件以及不应该被提供两次OnError事件
 */
public interface Subscriber<T> {

    /**
     * Called first, before any onNext, with the Subscription used to request or cancel.
     */
    void onSubscribe(Subscription s);//subscribe方法调用后会直接被调用

    void onNext(T v);//依次递送每个Event

    /**
     * Terminal: no onNext or onComplete may follow.
     */
    void onError(final Throwable t);//错误事件，应该表示递送流程的结束

    void onComplete();//传输数据集完成事件，应该表示递送流程的结束

}
