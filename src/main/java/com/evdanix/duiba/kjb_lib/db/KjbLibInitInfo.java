package com.evdanix.duiba.kjb_lib.db;

/**
 * The record the host writes when it initialises the forum library: its package and the time.
 */
public class KjbLibInitInfo {
    private final String packageName;
    private final long initTime;

    public KjbLibInitInfo(String packageName, long initTime) {
        this.packageName = packageName;
        this.initTime = initTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getInitTime() {
        return initTime;
    }
}
