/*
 * Presenter contract supplying probe channel and token, taking a user id, resettable.
 */
package agora.listeners;

import mvp.PresenterContext;

public interface ProbeListener extends PresenterContext {

    String getProbeChannel();

    String getProbeToken();

    void setUserId(String uid);

    void reset();
}
