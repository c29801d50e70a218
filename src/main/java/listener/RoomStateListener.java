package listener;

/**
 * Room state events (settings, lock, template). A listener overrides the ones it needs.
 */
public interface RoomStateListener {
}
