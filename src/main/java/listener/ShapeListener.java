package listener;

/**
 * Whiteboard shape events of the room. A listener overrides the ones it needs.
 */
public interface ShapeListener {
}
