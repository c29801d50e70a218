// Stand-in for MobSDK, the base of ShareSDK (not served on Maven Central): just enough for the app's calls;
// nothing to set up.
package com.mob;

import android.content.Context;

/** Sets up the vendor's SDKs and records the user's privacy consent. Nothing to set up here. */
public class MobSDK {
    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    }
}
