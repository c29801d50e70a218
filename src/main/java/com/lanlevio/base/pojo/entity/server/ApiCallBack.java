package com.lanlevio.base.pojo.entity.server;

import android.content.Context;

/**
 * The answer of one server request of the class screens: onSuccess with the parsed reply, onFailure
 * when the server could not be reached or answered with an error status, onException when the reply
 * could not be read. The reply's type is the one the callback is declared for.
 */
public abstract class ApiCallBack<T> {

    protected final Context context;

    public ApiCallBack(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onException();

    public abstract void onFailure();
}
