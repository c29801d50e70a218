/*
 * Contract for a page's retry and refresh actions plus an enabled flag.
 */
package app.callbacks;

public interface PageActions {
    void onRetry();
    void onRefresh();
    boolean isEnabled();
}
