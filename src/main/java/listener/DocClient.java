package listener;

/**
 * Document events of the room's client. A listener overrides the ones it needs.
 */
public interface DocClient {
}
