package com.evdanix.cet.activity.login.forgetPassword;

import retrofit2.Call;

/** What the password-reset presenter tells its screen. */
public interface ForgetPassContract {

    interface View2 {
        /** The server's state for a step: mode 3 the code was checked (0 = right). */
        void onResultCode(int result, int mode);

        /** mode 1: a code was sent to the phone (0), or refused (with the server's message). */
        void onPasswordResult(int result, int mode, String msg);

        /** mode 4: the new password was set (0, "success") or refused (with the server's message). */
        void onUpdateResult(int result, int mode, String msg);

        /** A step could not reach the server: 1 sending the code, 3 checking it, 4 setting the password. */
        void onErrorResult(int result);

        /** A request was sent: the screen keeps it to cancel it when it closes. */
        void onCallCreated(Call call);
    }
}
