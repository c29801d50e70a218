package listener;

/** Connection state of the live room's socket; every callback is optional. */
public interface ConnectionListener {

    default void onClosed() {
    }

    default void onConnected() {
    }

    default void onDisconnect() {
    }

    default void onJoined() {
    }

    default void onReconnecting() {
    }
}
