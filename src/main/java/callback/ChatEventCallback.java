package callback;

/** Receiver of the room chat's events; the chat manager's default one hears nothing. */
public interface ChatEventCallback {
}
