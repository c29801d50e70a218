package listener;

/**
 * Document page events of the room. A listener overrides the ones it needs.
 */
public interface PageListener {
}
