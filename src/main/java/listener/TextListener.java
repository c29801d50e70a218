package listener;

/**
 * Whiteboard text events of the room. A listener overrides the ones it needs.
 */
public interface TextListener {
}
