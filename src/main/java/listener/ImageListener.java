package listener;

/**
 * Picture events of the room. A listener overrides the ones it needs.
 */
public interface ImageListener {
}
