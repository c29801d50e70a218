// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): the hooks of the classroom socket's connection; the socket engine isn't here, so nothing calls them.
package com.bokecc.sskt;

class ExternalConfig {
    protected void onConnet() {
    }

    protected void onDisconnect(int errCode) {
    }

    protected void onReconnecting() {
    }

    protected void onReconnect() {
    }
}
