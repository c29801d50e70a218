// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the SDK's log level setting.
package com.bokecc.sdk.mobile.live.logging;

public class FwLog {
    private static int consoleLogLevel;

    public static void setConsoleLogLevel(int level) {
        consoleLogLevel = level;
    }

    public static int getConsoleLogLevel() {
        return consoleLogLevel;
    }
}
