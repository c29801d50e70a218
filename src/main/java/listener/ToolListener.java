package listener;

/**
 * Whiteboard tool events of the room. A listener overrides the ones it needs.
 */
public interface ToolListener {
}
