// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; constants.
package com.intel.webrtc.base;

public class WoogeenConst {
    public static String userAgent = "Android";
}
