/*
 * Load lifecycle hooks for a view: start, finish, error, retry and a loading toggle.
 */
package app.callback3;

import ui.view.BaseCallback;

public interface ViewCallback extends BaseCallback {

    void onLoadStart();

    void onLoadFinish();

    void onError();

    void onRetry();

    void setLoading(boolean isLoading);
}
