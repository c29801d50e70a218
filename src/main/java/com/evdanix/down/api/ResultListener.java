package com.evdanix.down.api;

import android.os.Handler;
import android.os.Looper;

/** A handler on the main thread for the answers of the download screens' server requests. */
public class ResultListener extends Handler {

    public ResultListener() {
        super(Looper.getMainLooper());
    }

    public void onSuccess(int what, android.os.Bundle resInfo) {
    }

    public void onException(int what, String e) {
    }

    public void onFail(String e) {
    }
}
