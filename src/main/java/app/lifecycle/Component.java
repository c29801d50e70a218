package app.lifecycle;

/**
 * A component that reports cancel, attach and detach (and, where it has them, start, stop and
 * destroy) to a single listener.
 */
public interface Component {

    interface Listener {
        default void onStart(Component component) {
        }

        default void onStop(Component component) {
        }

        default void onDestroy(Component component) {
        }

        void onCancel(Component component);

        void onAttach(Component component);

        void onDetach(Component component);
    }
}
