package listener;

/**
 * Notices of the room. A listener overrides the ones it needs.
 */
public interface NotifyListener {
}
