package app.timer;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;

/**
 * Runs a callback on a fixed period until the returned handle is disposed.
 */
public final class IntervalTimer {
    @NotNull
    public final static Disposable startIntervalTask(final long millis, @NotNull final Function0<Unit> update) {
        // The first tick comes after one full period, not at once; observeOn moves each callback
        // onto the scheduler from io.reactivex.android.schedulers.AndroidSchedulers.
        final Disposable disposable = Observable.interval(millis, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer) new Consumer<Long>() {
            @Override
            public final void accept(Long it) {
                update.invoke();

            }
        }, TimerErrorConsumer.instance);
        return disposable;
    }
}
