package handler;

import android.os.Handler;
import android.os.Looper;

/** A main-thread Handler whose messages go to the given callback. */
public class CallbackHandler extends Handler {
    public CallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
