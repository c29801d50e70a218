// Stand-in for the iFlytek speech SDK (not served on Maven Central): just enough for the app's calls;
// no speech service: recognition and evaluation report an error.
package com.iflytek.cloud;

import android.content.Context;

/** Sets the SDK up with the app's key. There is no service to set up. */
public class SpeechUtility {
    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
