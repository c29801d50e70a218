package app.lifecycle;

/**
 * A component that reports start, stop and destroy to a single listener.
 */
public interface Component {

    interface Listener {
        void onStart(Component component);

        void onStop(Component component);

        void onDestroy(Component component);
    }
}
