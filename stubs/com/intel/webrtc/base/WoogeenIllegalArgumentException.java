// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; a bad argument.
package com.intel.webrtc.base;

public class WoogeenIllegalArgumentException extends WoogeenException {
    public WoogeenIllegalArgumentException(String message) {
        super(message);
    }
}
