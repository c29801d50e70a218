package exception;

/** A chat message the live room refuses to send (empty, too long, or the user/room is muted); the message says why. */
public class ChatException extends Exception {
    public ChatException(String message) {
        super(message);
    }
}
