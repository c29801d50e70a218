// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): just enough for the app's calls; a request in flight.
package com.bokecc.sskt.base.net;

public interface EasyCall {
    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}
