// Working replacement of LiveEventBus (com.jeremyliao.liveeventbus, not served on Maven Central): one
// named channel; not sticky: an observer gets only what is posted after it registered.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class Channel<T> implements Observable<T> {

    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void post(final T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(value);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(value);
                }
            });
        }
    }

    private void deliver(T value) {
        // A copy, so observers that remove themselves while handling the value do not upset the loop.
        for (Observer<T> observer : new ArrayList<>(observers)) {
            if (observers.contains(observer)) {
                observer.onChanged(value);
            }
        }
    }

    @Override
    public void observeForever(Observer<T> observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }
}
