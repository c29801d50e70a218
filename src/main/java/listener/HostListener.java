package listener;

/**
 * Host (teacher) events of the room. A listener overrides the ones it needs.
 */
public interface HostListener {
}
