/*
 * Presenter contract exposing uid, app id and token, with close and error callbacks.
 */
package agora.listeners;

import mvp.PresenterContext;

public interface SessionListener extends PresenterContext {

    String getUid();

    String getAppToken();

    String getAppId();

    void close();

    void onError();
}
