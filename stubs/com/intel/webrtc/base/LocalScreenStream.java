// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; a screen-sharing stream (not captured here).
package com.intel.webrtc.base;

public class LocalScreenStream extends LocalStream {
}
