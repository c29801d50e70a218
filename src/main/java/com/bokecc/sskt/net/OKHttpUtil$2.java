/*
 * Runnable posted to the main thread that turns a result code into a listener call: 200 calls
 * onSuccessed, 2001 (cancelled) calls nothing, and any other code calls onFailed. A null listener
 * drops the result.
 */
package com.bokecc.sskt.net;

final class OKHttpUtil$2 implements Runnable{

    final OKHttpStatusListener listener;
    final int code;
    final String body;
    final String message;

    OKHttpUtil$2(OKHttpStatusListener l, int code, String body, String message){
        this.listener = l;
        this.code = code;
        this.body = body;
        this.message = message;
    }

    @Override
    public void run() {
        if (listener != null) {
            if (code == 200){
                listener.onSuccessed(body);
            } else if (code != 2001){
                listener.onFailed(code, message);
            }
        }
    }
}
