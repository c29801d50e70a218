// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; the log tag of the player-config requests.
package com.lecloud.js.config;

public class LeConfigRequestManager {
    public static final String TAG = "LeConfigRequestManager";
}
