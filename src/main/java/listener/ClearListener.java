package listener;

/**
 * Whiteboard clear events of the room. A listener overrides the ones it needs.
 */
public interface ClearListener {
}
