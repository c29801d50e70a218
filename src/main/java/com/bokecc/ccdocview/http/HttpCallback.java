/*
 * Package-private OkHttp Callback for asynchronous calls, where OkHttp reports each enqueued call
 * to onFailure or onResponse.
 */
package com.bokecc.ccdocview.http;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

final class HttpCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

    }
}
