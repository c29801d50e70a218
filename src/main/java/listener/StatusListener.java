package listener;

/**
 * Connection status events of the room. A listener overrides the ones it needs.
 */
public interface StatusListener {
}
