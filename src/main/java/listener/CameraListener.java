package listener;

/**
 * Camera events of the room's members. A listener overrides the ones it needs.
 */
public interface CameraListener {
}
