package listener;

/**
 * Member events of the room (joined, left, list). A listener overrides the ones it needs.
 */
public interface UserListener {
}
