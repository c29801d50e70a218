package com.evdanix.duiadown;

/** Told when the download lists change (a task added, progressed, finished or removed). */
public interface DownCallback {
    void callback();
}
