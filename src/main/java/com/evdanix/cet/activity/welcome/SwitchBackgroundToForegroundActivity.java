package com.evdanix.cet.activity.welcome;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by AppUtils2.bringAppToForeground with FLAG_ACTIVITY_NEW_TASK: starting it brings the
 * app's task to the front, and it finishes at once, leaving the screen that was on top.
 */
public class SwitchBackgroundToForegroundActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
