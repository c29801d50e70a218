package mvp;

/**
 * Presenter of a screen in the MVP pattern: released when its screen is destroyed.
 */
public interface Presenter {
    void onDestroy();
}
