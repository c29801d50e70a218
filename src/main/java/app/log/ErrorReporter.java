package app.log;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.umeng.analytics.MobclickAgent;

/**
 * Sends a caught exception to the error statistics (the analytics SDK's error report).
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        if (e == null) {
            return;
        }
        MobclickAgent.reportError(AppContextHolder.getContext(), e);
    }
}
