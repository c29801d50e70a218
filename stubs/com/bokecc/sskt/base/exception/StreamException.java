// Stand-in for the CC (bokecc) live/replay/classroom SDK (vendor-distributed, not served): just enough for the app's calls; no service behind it.
package com.bokecc.sskt.base.exception;

public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }
}
