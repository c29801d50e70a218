package mvp;

/**
 * The view side (a screen or fragment) that a presenter reports to.
 */
public interface PresenterContext {
}
