package listener;

/**
 * Room events; a listener overrides the ones it needs.
 */
public interface RoomListener {
}
