package mvp;

/**
 * View side of a screen in the MVP pattern (see Presenter); the screens' own view interfaces extend it.
 */
public interface BaseView {
}
