// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; something that can be published.
package com.intel.webrtc.base;

public interface Publishable {
    String getId();
}
