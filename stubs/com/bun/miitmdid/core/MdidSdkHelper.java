// Stand-in for the MSA device-identifier SDK (miit_mdid, not served on Maven Central): just enough for the
// app's calls; no device id.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/** Asks the phone maker's service for the advertising id (OAID). The stand-in knows no such service. */
public class MdidSdkHelper {
    /** Result code: this device is not supported. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** Answers that the device is not supported; the listener is not called and no id is given. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
