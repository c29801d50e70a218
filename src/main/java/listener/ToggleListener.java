package listener;

/**
 * A switch of the room was turned on or off.
 */
public interface ToggleListener {

    void onToggle(boolean enabled);
}
