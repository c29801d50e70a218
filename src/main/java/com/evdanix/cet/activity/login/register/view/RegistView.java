package com.evdanix.cet.activity.login.register.view;

import retrofit2.Call;

/** What the legacy registration presenter tells its screen. */
public interface RegistView {

    /**
     * The server's state for a step: requestType 1 a code was sent, 2 the code was checked,
     * 3 the account was made, 4 the account was refused (with the server's message).
     */
    void onRequestResult(int result, int requestType, String message);

    /** A step could not reach the server: 1 sending the code, 2 checking it, 3 registering. */
    void onCodeError(int type);

    /** A request was sent: the screen keeps it to cancel it when it closes. */
    void trackCall(Call call);
}
