package com.evdanix.mock.other;

/** Told to go on once the open mock exam is known to be shared (or needs no share). */
public interface IsShareCallBack {
    void goOn();
}
