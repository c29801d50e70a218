/*
 * Static helpers that wire RxJava and RxBinding subscriptions onto views: throttled clicks that
 * keep the first click of each 1000 ms or 1500 ms window, an optional network check before a
 * click, text-change callbacks, a one-shot delayed callback, and an int delivered on the Android
 * main thread. The short-named wrappers only delegate to bindClickThrottled1s,
 * bindClickThrottled1500ms or subscribeTextChanges. The class keeps no subscriptions; only the
 * timer's Disposable is handed out, through DisposableCallback. A null listener is allowed: the
 * event is consumed and nothing is called.
 */
package com.evdanix.tool_core.helper;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.AppInfoUtils;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.base.TextChangeListener;
import app.util2.NetworkUtils2;
import com.tencent.mars.xlog.Log;

import java.util.concurrent.TimeUnit;

public class BindingClickHelper {
    /***
     * 多次点击 只执行一次
     * @param view  view
     * @param listener  点击回调
     */
    /** Sets the view's click listener, or clears it (null): a plain listener, no throttling. */
    public static void setOnClick(View view, final ClickListener listener) {
        view.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public static void bindClick(View view, ClickListener listener) {
        // Same as bindClickThrottled1s, so at most one click per 1000 ms reaches the listener.
        bindClickThrottled1s(view, listener);
    }

    /***
     * 多次点击 只执行一次
     * @param view  view
     * @param listener  点击回调
     */
    public static void bindClickWithNetworkCheck(View view, ClickListener listener) {
        // The network is checked on each click that passes the 1 s throttle. When offline a toast
        // is shown and the listener is not called for that click.
        bindClickThrottled1s(view, new ClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils2.isNetworkConnected()) {
                    ToastUtils2.showCenter("网络不给力，请检查网络设置");
                    return;
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /***
     * 多次点击 只执行一次  1500ms
     * @param view  view
     * @param listener  点击回调
     */
    public static void bindClickSlow(View view, ClickListener listener) {
        bindClickThrottled1500ms(view, listener);
    }

    /**
     * 延时回调
     *
     * @param timeUnit  TimeUnit
     * @param time      延时时间
     * @param listener  回调
     */
    public static void bindDelayedAction(TimeUnit timeUnit,
                                         long time,
                                         @Nullable DisposableCallback disposableCallback,
                                         DelayListener listener) {
        // Observable.timer emits a single 0L after the delay, and observeOn moves it to the main
        // thread. For example, (SECONDS, 2, cb, l) calls l.onDelay(0) on the main thread about 2 s
        // later.
        io.reactivex.Observable
                .timer(time, timeUnit)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new io.reactivex.functions.Consumer<Long>() {
                            @Override
                            public void accept(Long number) throws Exception {
                                if (listener != null) {
                                    listener.onDelay(number);
                                }
                            }
                        },
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.printErrStackTrace("BindingClickHelper>doSomeThingDelay", throwable, "UTF-8", "");
                            }
                        },
                        new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        },
                        new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                if (disposableCallback != null) {
                                    disposableCallback.getDisposable(disposable);
                                }
                            }
                        }
                );
    }

    /***
     * 多次点击 只执行一次  1s
     * @param view  view
     * @param listener  点击回调
     */
    public static void bindClickThrottled1s(final View view, final ClickListener listener) {
        // RxView.clicks installs its own OnClickListener on the view, replacing any set by
        // setOnClick. throttleFirst passes a click and drops the others for 1000 ms: clicks at 0,
        // 400 and 1200 ms call the listener at 0 and 1200.
        com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            // The emitted item carries no view, so the captured view is passed to
                            // the listener instead.
                            listener.onClick(view);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // In debug builds the error text is also shown as a toast before being
                        // logged.
                        if (AppInfoUtils.isDebug2()) {
                            ToastUtils2.postShortToast(throwable.toString());
                        }
                        Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
                    }
                });
    }

    /***
     * 多次点击 只执行一次  1500ms
     * @param view  view
     * @param listener  点击回调
     */
    public static void bindClickThrottled1500ms(final View view, final ClickListener listener) {

        // Same pipeline as bindClickThrottled1s with a 1500 ms window: clicks at 0, 1000 and 1600
        // ms call the listener at 0 and 1600.
        com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (AppInfoUtils.isDebug2()) {
                            ToastUtils2.postShortToast(throwable.toString());
                        }
                        Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
                    }
                });
    }

    /**
     * TextView 文本 改变监听
     *
     * @param textView TextView
     * @param listener TextChangeListener
     */
    public static void bindTextChanges(final TextView textView, final TextChangeListener listener) {
        subscribeTextChanges(textView, listener);
    }

    public static void subscribeTextChanges(TextView textView, final TextChangeListener listener) {
        // textChanges emits the view's current text as soon as it is subscribed and then each
        // later change. The listener is therefore called once at bind time, even before the user
        // types.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(textView)
                .subscribe(new io.reactivex.functions.Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (listener != null) {
                            listener.onTextChanged(charSequence);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.printErrStackTrace("BindingClickHelper>textChanges", throwable, "UTF-8", "");
                    }
                });
    }
    /***
     * 主线程 回调
     * @param  mainCallback  回调
     */
    public static void runInMainThread(int value, MainThreadCallback mainCallback) {
        // just emits the given int, and subscribeOn(mainThread) runs that emission on the main
        // thread through its scheduler rather than inline in this call. runInMainThread(5, cb)
        // leads to cb.mianThreadCallBack(5) on the main thread.
        io.reactivex.Observable
                .just(value)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer i) throws Exception {
                        if (mainCallback != null) {
                            mainCallback.mianThreadCallBack(i);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (AppInfoUtils.isDebug2()) {
                            ToastUtils2.postShortToast(throwable.toString());
                        }
                        // The error goes both to standard error and to the xlog file log.
                        throwable.printStackTrace();
                        Log.printErrStackTrace("BindingClickHelper>runInMainThread", throwable, "UTF-8", "");
                    }
                });
    }


    /***
     * 主线程 回调
     */
    public interface MainThreadCallback {
        /**
         * Receives the same int that was passed to runInMainThread.
         */
        void mianThreadCallBack(int i);
    }

    /**
     * Gives bindDelayedAction's caller the timer subscription's Disposable, so the pending
     * callback can be cancelled, for example when its screen goes away.
     */
    public interface DisposableCallback {
        /**
         * @param d Disposable
         */
        void getDisposable(io.reactivex.disposables.Disposable d);
    }


}
