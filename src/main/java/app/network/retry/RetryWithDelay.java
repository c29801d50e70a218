/*
 * Builds a retryWhen handler for RxJava that retries connection and timeout failures with growing
 * delays. Each upstream error is paired with an attempt number from 1 to maxRetries + 1. An
 * eligible error turns into a timer, and its emission resubscribes the source. Any other error, or
 * the last attempt, is re-emitted and ends the stream.
 */
package app.network.retry;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private int maxRetries = 3;//重试的最大次数
    private long initialDelay = 3000;//延迟的基础时间
    private long delayIncrement = 3000;//叠加延迟的时间

    @Override
    public Observable<?> apply(@NonNull Observable<? extends Throwable> attempts) throws Exception {
        // zipWith pairs the n-th error with n from the range 1..4. With maxRetries at 3, no more
        // than four errors are ever paired.
        return attempts
                .zipWith(
                        Observable.range(1, maxRetries + 1),
                        (throwable, i) -> new RetryAttempt(throwable, i)
                )
                .flatMap(
                        (RetryAttempt retryAttempt) -> {
                            // Only ConnectException, SocketTimeoutException and TimeoutException
                            // are retried; any other error type fails on its first occurrence.
                            if ((retryAttempt.error instanceof ConnectException ||
                                    retryAttempt.error instanceof SocketTimeoutException ||
                                    retryAttempt.error instanceof TimeoutException) && retryAttempt.attempt < maxRetries + 1) {
                                // The delay grows linearly: attempt 1 waits 3000 + 0×3000 = 3000
                                // ms, attempt 2 waits 6000 ms, attempt 3 waits 9000 ms. Attempt 4
                                // fails the test above.
                                return Observable.timer(initialDelay + (retryAttempt.attempt - 1) * delayIncrement, TimeUnit.MILLISECONDS);
                            }
                            // Emitting the error, rather than completing, makes retryWhen pass the
                            // original failure downstream.
                            return Observable.error(retryAttempt.error);
                        }
                );
    }

    /**
     * Pairs one error with its 1-based attempt number for the flatMap step.
     */
    private class RetryAttempt {
        private int attempt;
        private Throwable error;

        public RetryAttempt(Throwable error, int attempt) {
            this.attempt = attempt;
            this.error = error;
        }
    }
}
