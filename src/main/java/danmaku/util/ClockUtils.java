/*
 * Thin static wrappers over SystemClock for blocking sleeps and reading elapsed time since boot.
 */
package danmaku.util;

import android.os.SystemClock;

public class ClockUtils {

    public static final void sleep(long duration) {
        SystemClock.sleep(duration);
    }

    public static final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
