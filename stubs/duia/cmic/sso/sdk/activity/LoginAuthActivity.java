// Stand-in for the China Mobile one-tap sign-in SDK as repackaged under duia.cmic (not served on Maven Central):
// just enough for the app's calls; one-tap sign-in is not available.
package duia.cmic.sso.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

/** One of the SDK's sign-in pages. Not available: it closes as soon as it is created. */
public class LoginAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
