// Stand-in for the Megvii (Face++) liveness SDK (not served on Maven Central): just enough for the app's calls;
// no face check: the check screen closes at once, cancelled.
package com.megvii.livenessdetection;

import android.content.Context;

/** The liveness part's licence handler, handed to a licence register. It holds no licence. */
public class LivenessLicenseManager {
    private final Context context;

    public LivenessLicenseManager(Context context) {
        this.context = context;
    }
}
