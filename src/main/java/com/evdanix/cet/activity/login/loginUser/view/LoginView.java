package com.evdanix.cet.activity.login.loginUser.view;

import retrofit2.Call;

/** What the legacy login presenter tells its screen. */
public interface LoginView {

    /** 1 signed in, 2 the user refresh failed, 3 cancelled, 4 failed, 5 a third-party key with no account, 6 away. */
    void handleStatus(int type);

    /** 1 refused (with the server's message), 2 refresh again, 3 done, 4 third-party login failed; other: server error. */
    void handleLoginResult(int state, String content);

    /** A request was sent: the screen keeps it to cancel it when it closes. */
    void onRequestFailed(Call call);
}
