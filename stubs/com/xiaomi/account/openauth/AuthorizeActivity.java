// Stand-in for the Xiaomi account OAuth SDK (not served on Maven Central): just enough for the app's calls;
// sign-in is not available.
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.os.Bundle;

/** The SDK's sign-in screen. Sign-in is not available, so it closes as soon as it is created. */
public class AuthorizeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
