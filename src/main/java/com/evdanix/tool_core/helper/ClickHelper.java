/*
 * Wraps a view's clicks in an RxBinding stream that passes the first click and drops the rest for
 * THROTTLE_MS, then calls the listener with that view. The eight public bind and set methods all
 * go to the same private bind, so they behave the same. delay builds an Rx timer whose tick is
 * delivered on the Android main thread. It hands the timer's Disposable to the caller right after
 * subscribing, so the caller can cancel before the tick. Errors in either stream are only logged
 * under TAG.
 */
package com.evdanix.tool_core.helper;

import android.util.Log;
import android.view.View;

import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.base.ClickListener;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Binds click listeners that take one click a second (repeated taps are dropped), and runs
 * delayed actions on the main thread.
 */
public class ClickHelper {

    private static final String TAG = "ClickHelper";
    /**
     * Window for throttleFirst: once a click is passed on, further clicks within 1000 ms are
     * dropped. For example, taps at 0, 400 and 1100 ms give listener calls at 0 and 1100 ms only.
     */
    private static final long THROTTLE_MS = 1000;

    public static void bindClick(View view, ClickListener listener) {
        bind(view, listener);
    }

    public static void bindSingleClick(View view, ClickListener listener) {
        bind(view, listener);
    }

    public static void bindClickListener(View view, ClickListener listener) {
        bind(view, listener);
    }

    public static void bindClickEvent(View view, ClickListener listener) {
        bind(view, listener);
    }

    public static void setClick(View view, ClickListener listener) {
        bind(view, listener);
    }

    public static void setOnClick(View view, ClickListener listener) {
        bind(view, listener);
    }

    public static void setClickListener(View view, ClickListener listener) {
        bind(view, listener);
    }

    public static void setOnClickListener(View view, ClickListener listener) {
        bind(view, listener);
    }

    /**
     * A null view is ignored. A null listener still subscribes, but its clicks then do nothing.
     */
    private static void bind(final View view, final ClickListener listener) {
        if (view == null) {
            return;
        }
        RxView.clicks(view)
                .throttleFirst(THROTTLE_MS, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "click failed", throwable);
                    }
                });
    }

    /**
     * Calls callback.onDelay after the given time, on the main thread; disposableConsumer (may be
     * null) gets the Disposable to cancel it.
     */
    public static void delay(TimeUnit unit, long time, final Consumer<Disposable> disposableConsumer,
                             final BaseInitializer.DelayCallback callback) {
        // Observable.timer emits a single 0L after the given time on RxJava's computation
        // scheduler, and observeOn moves it to the main thread, so onDelay always receives 0 and
        // may touch views.
        Disposable disposable = Observable.timer(time, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        if (callback != null) {
                            callback.onDelay(value);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "delay failed", throwable);
                    }
                });
        // The Disposable is handed over only after subscribe returns. An exception thrown by the
        // consumer is logged and does not cancel the timer.
        if (disposableConsumer != null) {
            try {
                disposableConsumer.accept(disposable);
            } catch (Exception e) {
                Log.e(TAG, "delay consumer failed", e);
            }
        }
    }
}
