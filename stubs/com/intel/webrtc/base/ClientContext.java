// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; the application context the SDK keeps.
package com.intel.webrtc.base;

import android.content.Context;

import org.webrtc.EglBase;

public class ClientContext {
    private static Context applicationContext;
    private static EglBase.Context localContext;
    private static EglBase.Context remoteContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setVideoHardwareAccelerationOptions(EglBase.Context local, EglBase.Context remote) {
        localContext = local;
        remoteContext = remote;
    }
}
