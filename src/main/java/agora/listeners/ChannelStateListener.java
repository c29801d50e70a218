/*
 * Presenter contract supplying a channel name, receiving state changes and errors.
 */
package agora.listeners;

import mvp.PresenterContext;

public interface ChannelStateListener extends PresenterContext {

    String getChannelName();

    void onError();

    void onStateChanged(String topic, int state);
}
