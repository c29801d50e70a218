/*
 * Socket disconnect listener that forwards a socket drop to the session's server listener as
 * disconnect code 3, when a listener is registered.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.socket.SocketManager;

class CCInteractSession$2 implements SocketManager.OnDisconnectListener {
    final CCInteractSession session;

    CCInteractSession$2(CCInteractSession session) {
        this.session = session;
    }

    @Override
    public void onDisconnect() {
        if (this.session.serverListener != null) {
            this.session.serverListener.onDisconnect(3);
        }
    }
}
