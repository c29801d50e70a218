/*
 * Error handler that IntervalTimer passes to its interval subscription. It logs the message with
 * tag "timer" through xlog, and in RxJava an error ends that interval.
 */
package app.timer;

import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

final class TimerErrorConsumer implements Consumer<Throwable> {
    public static final TimerErrorConsumer instance = new TimerErrorConsumer();

    @Override
    public final void accept(final Throwable it) {
        Log.e("timer", it.getMessage());
    }
}
