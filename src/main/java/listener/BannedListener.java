package listener;

/**
 * Chat ban events of the room. A listener overrides the ones it needs.
 */
public interface BannedListener {
}
