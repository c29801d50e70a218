package listener;

/**
 * Class timer events of the room. A listener overrides the ones it needs.
 */
public interface TimeListener {
}
