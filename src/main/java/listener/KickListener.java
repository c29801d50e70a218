package listener;

/**
 * Kick-out events of the room. A listener overrides the ones it needs.
 */
public interface KickListener {
}
