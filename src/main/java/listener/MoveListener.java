package listener;

/**
 * Document scroll events of the room. A listener overrides the ones it needs.
 */
public interface MoveListener {
}
