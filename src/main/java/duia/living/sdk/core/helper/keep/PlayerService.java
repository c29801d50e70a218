package duia.living.sdk.core.helper.keep;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started while a replay plays in the background (the page is left with sound on) so that the
 * process keeps running; the replay stops it when it comes back or ends.
 */
public class PlayerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
