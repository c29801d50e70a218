package com.bokecc.sskt.net;

public interface Observer {

    /** Told that the watched state changed. */
    default void update() {
    }

    /** Told the new network state (NetStatusReceive); by default the same as update(). */
    default void update(NetStatusData data) {
        update();
    }

}
