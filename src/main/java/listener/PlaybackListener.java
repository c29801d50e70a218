package listener;

/**
 * Playback (warm-up video) events of the room. A listener overrides the ones it needs.
 */
public interface PlaybackListener {
}
