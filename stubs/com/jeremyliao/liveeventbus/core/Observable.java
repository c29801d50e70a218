// Working replacement of LiveEventBus (com.jeremyliao.liveeventbus, not served on Maven Central): what a
// channel offers its callers.
package com.jeremyliao.liveeventbus.core;

import androidx.lifecycle.Observer;

public interface Observable<T> {

    void post(T value);

    void observeForever(Observer<T> observer);

    void removeObserver(Observer<T> observer);
}
