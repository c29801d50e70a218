/*
 * Minimal Component that tracks a started flag through start and stop and holds a single listener,
 * which it never calls itself.
 */
package app.lifecycle;

public class BaseComponent implements Component {

    /**
     * Protected, so subclasses can read or set the flag directly without calling start or stop.
     */
    protected boolean started;
    private Listener listener;


    public BaseComponent() {
    }

    public void stop() {
        this.started = false;
    }


    public Listener getListener() {
        return this.listener;
    }

    public boolean isStarted() {
        return this.started;
    }

    public void setListener(Component.Listener listener) {
        this.listener = listener;
    }

    public void start() {
        this.started = true;
    }
}
