// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): just enough for the app's calls; a socket message that may not be sent.
package com.bokecc.sskt.base.exception;

public class BaseInitializeException extends Exception {
    public BaseInitializeException(String message) {
        super(message);
    }
}
