package listener;

/**
 * Recording events of the room. A listener overrides the ones it needs.
 */
public interface RecordListener {
}
