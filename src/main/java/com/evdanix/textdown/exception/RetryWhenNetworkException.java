/*
 * Supplies RxJava retryWhen logic for downloads: each upstream error is zipped with an attempt
 * number from 1 to count+1, and connection refusals and timeouts are retried after a growing delay
 * while anything else ends the stream with the original error. Both paths log the message before
 * deciding.
 */
package com.evdanix.textdown.exception;

import com.tencent.mars.xlog.Log;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryWhenNetworkException implements Function<Flowable<? extends Throwable>, Flowable<?>> {

    private int count = 3;   //重试次数

    private long delay = 3000;  //延迟

    private long increaseDelay = 3000;  //叠加延迟

    public RetryWhenNetworkException() {

    }

    public RetryWhenNetworkException(int count, long delay) {
        this.count = count;
        this.delay = delay;
    }

    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Flowable<?> apply(@NonNull Flowable<? extends Throwable> flowable) throws Exception {
        // With the defaults count 3, delay 3000 and increaseDelay 3000, errors one to three wait
        // 3000, 6000 and 9000 ms before resubscribing; the fourth gets index 4, fails the index
        // check and is rethrown.
        return flowable.zipWith(Flowable.range(1, count+1), //包装 把throwable和retryCount包装成一个wapper一起传递
                new BiFunction<Throwable, Integer, Wrapper>() {
                    @Override
                    public Wrapper apply(@NonNull Throwable throwable, @NonNull Integer integer) throws Exception {
                        return new Wrapper(throwable, integer);
                    }
                }).flatMap(new Function<Wrapper, Flowable<?>>() {
            @Override
            public Flowable<?> apply(@NonNull Wrapper wrapper)
                    throws Exception {
                // The index check turns the last paired error into a failure; with count 0 the
                // range holds only 1, so no retry happens at all.
                if ((wrapper.throwable instanceof ConnectException
                        || wrapper.throwable instanceof SocketTimeoutException
                        || wrapper.throwable instanceof TimeoutException) && wrapper.index < count + 1) {
                    Log.e("TextDown","下载课件失败--"+wrapper.throwable.getMessage());
                    // The timer's emission is what triggers resubscription; its value is ignored.
                    return Flowable.timer(delay + (wrapper.index-1)*increaseDelay, TimeUnit.MILLISECONDS);
                }
                Log.e("TextDown","下载课件失败不做重试--"+wrapper.throwable.getMessage());
                return Flowable.error(wrapper.throwable);
            }
        });
    }


    private class Wrapper {
        private int index;
        private Throwable throwable;

        public Wrapper(Throwable throwable, int index) {
            this.index = index;
            this.throwable = throwable;
        }
    }
}
