package listener;

/**
 * Whiteboard drawing events of the room. A listener overrides the ones it needs.
 */
public interface DrawListener {
}
