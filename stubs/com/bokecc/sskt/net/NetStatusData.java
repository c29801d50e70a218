// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): a change of the network, one of NetUtil.WIFI_CONNECTED, NET_CONNECTED, NET_DISCONNECT.
package com.bokecc.sskt.net;

public class NetStatusData {
    public final int type;

    public NetStatusData(int type) {
        this.type = type;
    }
}
