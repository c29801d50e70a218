package listener;

/**
 * Document zoom events of the room. A listener overrides the ones it needs.
 */
public interface ScaleListener {
}
