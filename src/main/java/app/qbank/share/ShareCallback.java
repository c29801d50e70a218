/*
 * Reports whether a share image was saved, with its location on success.
 */
package app.qbank.share;

public interface ShareCallback {
    void onSuccess(String url);
    void onError();
}
