package app.control;

/**
 * A tab page told by its host when the host page is shown, hidden or changes state.
 */
public interface ParentViewControl {

    void onParentViewShow();

    void onParentViewHide();

    void onParentViewChanged(int state);
}
