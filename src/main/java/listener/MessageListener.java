package listener;

/**
 * Room message events; a listener overrides the ones it needs.
 */
public interface MessageListener {
}
