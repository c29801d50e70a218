// Stand-in for the Meiqia customer-chat SDK (not served on Maven Central): just enough for the app's calls;
// no chat service, no chat screen.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;

/** The SDK's conversation screen. Chat is not available, so the screen closes as soon as it is created. */
public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
