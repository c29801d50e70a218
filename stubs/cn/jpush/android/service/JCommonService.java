// Stand-in for the JPush SDK (not served on Maven Central): just enough for the app's calls; no push.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's keep-alive service that apps subclass. The stand-in does no work and does not bind. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
