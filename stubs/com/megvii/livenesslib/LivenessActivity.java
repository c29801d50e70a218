// Stand-in for the Megvii (Face++) liveness SDK (not served on Maven Central): just enough for the app's calls;
// no face check: the check screen closes at once, cancelled.
package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;

/**
 * The SDK's face-check screen, opened with startActivityForResult. There is no camera check here:
 * it answers RESULT_CANCELED with no data and closes as soon as it is created.
 */
public class LivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
