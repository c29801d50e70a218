// Stand-in for the JVerification one-tap sign-in SDK (not served on Maven Central): just enough for the
// app's calls; one-tap sign-in works only where the run names the SIM number (JVerificationInterface).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/** Told when an app-added view on the sign-in page is clicked. */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
