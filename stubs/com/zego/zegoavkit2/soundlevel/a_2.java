// Stand-in for the Zego SDK's sound-level monitor (SDK not served): no audio is measured; start/stop only keep the state.
package com.zego.zegoavkit2.soundlevel;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private boolean monitoring;

    /** the monitor */
    public static a_2 a() {
        return INSTANCE;
    }

    /** stops monitoring */
    public boolean b() {
        monitoring = false;
        return true;
    }

    public boolean isMonitoring() {
        return monitoring;
    }
}
