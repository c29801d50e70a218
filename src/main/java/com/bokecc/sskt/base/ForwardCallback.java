/*
 * Relays a room-auth string result, or a failure code and message, unchanged to the callback held
 * by the given SendCallback.
 */
package com.bokecc.sskt.base;

import app.api.RequestCallback2;

class ForwardCallback implements RequestCallback2<String> {

    private final SendCallback sendCallback;

    ForwardCallback(SendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void onSuccess(String s) {
        sendCallback.callback.onSuccess(s);
    }

    @Override
    public void onFailed(int i, String s) {
        sendCallback.callback.onFailed(i, s);
    }

}
