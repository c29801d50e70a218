package com.evdanix.mock.other;

/**
 * Told when the courseware of a mock exam has been added to the downloads.
 */
public interface DownCallBack {
    void onSuccess();
}
