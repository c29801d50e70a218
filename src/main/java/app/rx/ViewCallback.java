/*
 * Lets a view switch among content, empty and error display states.
 */
package app.rx;

public interface ViewCallback {

    void onShowContent();

    void onShowEmpty();

    void onShowError(Throwable throwable, int kind);
}
