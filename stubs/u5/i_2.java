// Stand-in for the ShanYan one-tap sign-in SDK (com.chuanglan.shanyan_sdk, not served on Maven Central), under
// the shrunk names that its caller (OneKeyLoginActivity) uses: just enough for its calls; one-tap sign-in is
// not available.
package u5;

import android.content.Context;
import android.view.View;

/** Told when an app-added view on the sign-in page is clicked. */
public interface i_2 {
    void a(Context context, View view);
}
