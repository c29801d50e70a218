package jsbridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import webbridge.WebUtil;

/**
 * The object that the insurance pages' scripts reach as "supportJs". Script calls arrive on a
 * binder thread; each is handed to the screen on its main thread.
 */
public class SupportJs {
    private final Context context;
    private final WebUtil listener;

    public SupportJs(Context context, WebUtil listener) {
        this.context = context;
        this.listener = listener;
    }

    private void onMain(Runnable action) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(action);
        } else {
            action.run();
        }
    }

    @JavascriptInterface
    public void finishActivity() {
        onMain(listener::finishActivity);
    }

    @JavascriptInterface
    public void showTitleRight() {
        onMain(listener::showTitleRight);
    }

    @JavascriptInterface
    public void showInsuranceVideo(final String url) {
        onMain(() -> listener.onShowInsuranceVideo(url));
    }
}
