package app.welcome.banner;

/**
 * Generic holder exposing its one field read-only through getValue.
 */
public class ValueBox<T> {
    private T m;

    public T getValue() {
        return m;
    }
}
