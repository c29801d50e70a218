// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; an SDK error.
package com.intel.webrtc.base;

public class WoogeenException extends Exception {
    public WoogeenException() {}

    public WoogeenException(String message) {
        super(message);
    }
}
