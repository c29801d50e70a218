/*
 * Callback contract for a connection's lifecycle; onError may receive a null exception.
 */
package app.callback2;

import org.jetbrains.annotations.Nullable;

public interface ConnectionListener {
    void onStart2();
    void onComplete();
    void onDisconnect();

    void onSuccess();

    void onCancel();
    void onError(@Nullable Exception error);

}
