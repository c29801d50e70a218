package listener;

/** Document events of the live room's socket (page, animation step, strokes: JSON text); every callback is optional. */
public interface PusherListener {

    default void onAnimationChange(String message) {
    }

    default void onDraw(String message) {
    }

    default void onJoined() {
    }

    default void onPageChange(String message) {
    }
}
