package webcache;

import android.net.http.HttpResponseCache;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/** The HTTP response cache of the app's web pages: installed once in the folder given, up to maxSize bytes. */
public final class WebCache {
    private WebCache() {
    }

    public static HttpResponseCache install(File dir, long maxSize, int maxCount) {
        HttpResponseCache installed = HttpResponseCache.getInstalled();
        if (installed != null) {
            return installed;
        }
        try {
            return HttpResponseCache.install(dir, maxSize);
        } catch (IOException e) {
            Log.e("WebCache", "install failed: " + e);
            return null;
        }
    }
}
