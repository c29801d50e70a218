// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): just enough for the app's calls; a media stream error.
package com.bokecc.sskt.base.exception;

public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }
}
