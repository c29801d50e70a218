package listener;

/**
 * Poll (vote) events of the room. A listener overrides the ones it needs.
 */
public interface PollListener {
}
