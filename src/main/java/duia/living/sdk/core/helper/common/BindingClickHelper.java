package duia.living.sdk.core.helper.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.concurrent.TimeUnit;

import duia.living.sdk.core.base.BaseViewImpl;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Click and thread helpers of the live SDK: clicks are taken at most once per 500 ms (the network
 * variant only with a network), delayed work runs on the main thread and hands its Disposable out
 * so that the caller can cancel it.
 */
public class BindingClickHelper {

    private static final long CLICK_INTERVAL = 500;

    /** Hands out the Disposable of a delayed task. */
    public interface DisposableImpl {
        void getDisposable(Disposable disposable);
    }

    /** Runs on the main thread with the id it was given. */
    public interface MainThreadDoCallBack {
        void mianThreadCallBack(int id);
    }

    public static void setOnClickListener(View view, final BaseViewImpl.OnClickListener listener) {
        if (view == null) return;
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last < CLICK_INTERVAL) return;
                last = now;
                if (listener != null) listener.onClick(v);
            }
        });
    }

    /** Like setOnClickListener, but a click without a network only shows the network hint. */
    public static void setOnClickListenerNetRequest(View view, final BaseViewImpl.OnClickListener listener) {
        setOnClickListener(view, new BaseViewImpl.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                    com.evdanix.tool_core.helper.ToastHelper.showCenterMessage("网络异常，请检查网络");
                    return;
                }
                if (listener != null) listener.onClick(v);
            }
        });
    }

    /** Runs delay.onDelay on the main thread after the given time. */
    public static void doSomeThingDelay(TimeUnit unit, final long time, DisposableImpl disposableImpl, final BaseViewImpl.DoSomeThingDelay delay) {
        Disposable disposable = Observable.timer(time, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (delay != null) delay.onDelay(time);
                    }
                });
        if (disposableImpl != null) disposableImpl.getDisposable(disposable);
    }

    /** Runs the callback on the main thread (at once when already there). */
    public static void runInMainThread(final int id, final MainThreadDoCallBack callBack) {
        if (callBack == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.mianThreadCallBack(id);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.mianThreadCallBack(id);
                }
            });
        }
    }
}
