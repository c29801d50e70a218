// Stand-in for Badoo's WeakHandler (com.badoo.mobile:android-weak-handler, not served on Maven Central): a
// Handler wrapper that keeps its posted Runnables itself and gives the Looper only weak references, so a
// pending Runnable does not keep its owner alive (and is dropped once the WeakHandler is collected).
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.IdentityHashMap;
import java.util.Map;

public class WeakHandler {
    private final Handler exec;
    private final Map<Runnable, WeakRunnable> runnables = new IdentityHashMap<>();

    public WeakHandler() {
        exec = new Handler();
    }

    public WeakHandler(Looper looper) {
        exec = new Handler(looper);
    }

    /** Messages go to the callback on the current thread's looper. */
    public WeakHandler(Handler.Callback callback) {
        // The Handler holds this callback strongly, so pending messages keep it alive in this
        // stub. Badoo's WeakHandler differs: the WeakHandler holds the strong reference, and its
        // inner handler reaches the callback only through a weak reference.
        exec = new Handler(callback);
    }

    public final boolean sendMessageDelayed(android.os.Message msg, long delayMillis) {
        return exec.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        exec.removeMessages(what);
    }

    public final boolean post(Runnable r) {
        return exec.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return exec.postDelayed(wrap(r), delayMillis);
    }

    public final boolean postAtTime(Runnable r, long uptimeMillis) {
        return exec.postAtTime(wrap(r), uptimeMillis);
    }

    public final void removeCallbacks(Runnable r) {
        WeakRunnable w;
        synchronized (runnables) {
            w = runnables.remove(r);
        }
        if (w != null) exec.removeCallbacks(w);
    }

    public final void removeCallbacksAndMessages(Object token) {
        if (token == null) {
            synchronized (runnables) {
                runnables.clear();
            }
        }
        exec.removeCallbacksAndMessages(token);
    }

    public final Looper getLooper() {
        return exec.getLooper();
    }

    private WeakRunnable wrap(Runnable r) {
        if (r == null) throw new NullPointerException("Runnable can't be null");
        WeakRunnable w = new WeakRunnable(this, r);
        synchronized (runnables) {
            runnables.put(r, w);
        }
        return w;
    }

    private void done(Runnable r, WeakRunnable w) {
        synchronized (runnables) {
            if (runnables.get(r) == w) runnables.remove(r);
        }
    }

    private static final class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> owner;
        private final WeakReference<Runnable> delegate;

        WeakRunnable(WeakHandler owner, Runnable delegate) {
            this.owner = new WeakReference<>(owner);
            this.delegate = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            Runnable r = delegate.get();
            WeakHandler h = owner.get();
            if (h != null && r != null) h.done(r, this);
            if (r != null) r.run();
        }
    }
}
