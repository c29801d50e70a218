package request;

import androidx.annotation.Nullable;

import app.callback2.ConnectionListener;

/**
 * Callback for the states of a request that a screen binds to its poster (the words plan dialog's load and save):
 * the states do nothing unless the screen overrides them, but a request that fails or finds no connection asks
 * the screen to reload.
 */
public interface ClientRequestCallbackX extends ConnectionListener {

    default void reload() {
    }

    @Override
    default void onStart2() {
    }

    @Override
    default void onComplete() {
    }

    @Override
    default void onSuccess() {
    }

    @Override
    default void onCancel() {
    }

    @Override
    default void onDisconnect() {
        reload();
    }

    @Override
    default void onError(@Nullable Exception error) {
        reload();
    }
}
