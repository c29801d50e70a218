// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the kinds of SDK error.
package com.bokecc.sdk.mobile.live.Exception;

public enum ErrorCode {
    NETWORK_ERROR,
    LOGIN_FAILED,
    INVALID_REQUEST,
    GET_PLAY_URL_FAILED
}
