/*
 * No-op listener base in which disconnect, cancel and error all route to handleEvent, so a
 * subclass overrides that one method to react to any of the three. The exception passed to onError
 * is dropped.
 */
package app.network;

import org.jetbrains.annotations.Nullable;

public class NetworkListenerAdapter implements NetworkListener2 {

    @Override
    public void onStart2() {

    }

    public void handleEvent() {
    }

    @Override
    public void onDisconnect() {
        handleEvent();
    }

    @Override
    public void onCancel() {
        handleEvent();
    }

    @Override
    public void onError(@Nullable Exception exception) {
        handleEvent();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onComplete() {
    }
}
