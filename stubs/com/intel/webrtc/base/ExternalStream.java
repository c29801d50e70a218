// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; no service behind it.
package com.intel.webrtc.base;

public class ExternalStream {}
