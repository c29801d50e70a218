package listener;

/**
 * Permission events of the room's members (draw, speak). A listener overrides the ones it needs.
 */
public interface PermissionListener {
}
