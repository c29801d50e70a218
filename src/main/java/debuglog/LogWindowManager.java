package debuglog;

import android.content.Context;

import com.tencent.mars.xlog.Log;

/**
 * The log window of debug packages: it is set up with the app context (only debug packages call
 * init). Nothing in the app feeds or opens the window yet, so it holds the context and whether it
 * is on.
 */
public class LogWindowManager {

    private static volatile LogWindowManager instance;

    private Context context;
    private boolean enabled;

    public static LogWindowManager getInstance() {
        if (instance == null) {
            synchronized (LogWindowManager.class) {
                if (instance == null) {
                    instance = new LogWindowManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.enabled = true;
        Log.d("LogWindowManager", "log window on");
    }
}
