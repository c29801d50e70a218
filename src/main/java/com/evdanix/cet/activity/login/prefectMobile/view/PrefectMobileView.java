package com.evdanix.cet.activity.login.prefectMobile.view;

import retrofit2.Call;

/** What the phone-binding presenter tells its screen. */
public interface PrefectMobileView {

    /** code 2: the phone was bound to the signed-in user (0) or refused (the server's state). */
    void handleMobileResult(int result, int code);

    /** A step could not reach the server (1). */
    void handleCodeResult(int result);

    /** code 1: a code was sent to the phone (0) or refused (the server's state and message). */
    void handleBindResult(int result, int code, String string);

    /** A request was sent: the screen keeps it to cancel it when it closes. */
    void onRequestFailed(Call call);
}
