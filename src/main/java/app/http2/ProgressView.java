/*
 * Callbacks a screen implements so request observers can show progress and report network
 * failures.
 */
package app.http2;

public interface ProgressView {

    void showProgressDialog();

    void dismissProgressDialog();

    void onNetworkFailure();
}
