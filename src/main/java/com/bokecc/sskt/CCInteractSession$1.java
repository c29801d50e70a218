/*
 * Observer that reports disconnect code 1 to the session's server listener when it is updated, if
 * a listener is registered.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.net.Observer;

class CCInteractSession$1 implements Observer {
    final CCInteractSession session;

    CCInteractSession$1(CCInteractSession session) {
        this.session = session;
    }

    @Override
    public void update() {
        if (this.session.serverListener != null) {
            this.session.serverListener.onDisconnect(1);
        }
    }
}
