/*
 * Base Disposable that runs a subclass's onDispose hook at most once: compareAndSet lets only the
 * first dispose call through, even across threads. Off the main thread the hook is posted to the
 * main looper, so isDisposed can be true before onDispose has run.
 */
package app.rx2;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class MainThreadDisposable implements Disposable {
    private final AtomicBoolean disposed = new AtomicBoolean();

    public final void dispose() {
        if (this.disposed.compareAndSet(false, true)) {
            // onDispose always runs on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.onDispose();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    public void run() {
                        MainThreadDisposable.this.onDispose();
                    }
                });
            }
        }

    }

    public final boolean isDisposed() {
        return this.disposed.get();
    }

    protected abstract void onDispose();
}
