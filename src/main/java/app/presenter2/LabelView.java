/*
 * Start and destroy hooks that LabelPresenter implements for its host.
 */
package app.presenter2;

public interface LabelView {
    void start();

    void destroy();
}
