package listener;

/** Chat events of the live room's socket (raw JSON text); every callback is optional. */
public interface ChatListener {

    default void onChatMessage(String message) {
    }

    default void onMediaChat(String message) {
    }
}
