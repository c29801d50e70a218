/*
 * Lifecycle observer that casts each emitted value to ApiException and routes it by its status: 0
 * calls onSuccess with the message and code, 1 calls onLoading, 2 calls onError.
 */
package com.evdanix.qbankbase.retrofit;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public abstract class QbankResourceObserver implements Observer {
    @Override
    public void onChanged(@Nullable Object apiException) {
        dispatch((ApiException) apiException);
    }

    public void dispatch(@Nullable ApiException ae) {
        int status = ae.getStatus();
        // Any other status triggers no callback at all.
        if (status == 2) {
            onError();
        } else if (status == 0) {
            onSuccess(ae.getMessage(), ae.getCode());
        } else if (status == 1) {
            onLoading();
        }
    }


    public abstract void onLoading();

    public abstract void onSuccess(String response, int rspCode);

    public abstract void onError();


}
