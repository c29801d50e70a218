package listener;

/**
 * Live state events of the room (class started or stopped). A listener overrides the ones it needs.
 */
public interface LiveStatusListener {
}
