// Stand-in for the JVerification one-tap sign-in SDK (not served on Maven Central): just enough for the
// app's calls; one-tap sign-in works only where the run names the SIM number (JVerificationInterface).
package cn.jiguang.verifysdk;

import android.app.Activity;
import android.os.Bundle;

/** The SDK's sign-in page for China Telecom numbers. Not available: it closes as soon as it is created. */
public class CtLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
