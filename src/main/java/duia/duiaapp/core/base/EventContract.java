package duia.duiaapp.core.base;

/**
 * Event-bus contract of the core screens.
 */
public interface EventContract {

    /** A screen that receives the String events posted on the bus (see LifecycleHelper). */
    interface Subscriber {
        void onEvent(String event);
    }
}
