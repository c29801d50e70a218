// Stand-in for the ShanYan one-tap sign-in SDK (not served on Maven Central): just enough for the app's calls;
// one-tap sign-in is not available.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;

/** One of the SDK's sign-in pages. Not available: it closes as soon as it is created. */
public class ShanYanOneKeyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
