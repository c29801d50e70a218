package com.evdanix.cet.activity.login.schoolInfo.view;

/** Told whether a load of the school screens worked. */
public interface ActionCallback {
    void onSuccess();

    void onFailure();
}
