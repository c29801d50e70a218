package app.timer;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import o50.x_2;

import org.jetbrains.annotations.NotNull;

import q40.c_2;

import s40.f_2;

import y50.a_2;

/**
 * Runs a callback on a fixed period until the returned handle is disposed.
 */
public final class IntervalTimer {
    @NotNull
    public final static c_2 startIntervalTask(final long millis, @NotNull final a_2<x_2> update) {
        // The first tick comes after one full period, not at once; observeOn moves each callback
        // onto the scheduler from p40.a_2.
        final c_2 disposable = Observable.interval(millis, TimeUnit.MILLISECONDS).observeOn(p40.a_2.a()).subscribe((f_2) new f_2<Long>() {
            @Override
            public final void accept(Long it) {
                update.invoke();

            }
        }, TimerErrorConsumer.instance);
        return disposable;
    }
}
