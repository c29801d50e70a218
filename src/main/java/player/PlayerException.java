package player;

/**
 * A player could not do what was asked of it (attach a surface, release its stream).
 */
public class PlayerException extends Exception {

    public PlayerException(String message) {
        super(message);
    }
}
