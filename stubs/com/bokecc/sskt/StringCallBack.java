// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): the reply of one request of the classroom server's HTTP API, as text.
package com.bokecc.sskt;

public interface StringCallBack {
    void onSuccess(String result);

    void onFailure(String msg);
}
