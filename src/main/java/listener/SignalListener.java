package listener;

/**
 * Signalling events of the room's connection. A listener overrides the ones it needs.
 */
public interface SignalListener {
}
