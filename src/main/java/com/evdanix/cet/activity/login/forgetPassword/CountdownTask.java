package com.evdanix.cet.activity.login.forgetPassword;

import java.util.TimerTask;

/** One second of the resend countdown: counts down and ends it (state 1) at one second. */
final class CountdownTask extends TimerTask {
    private final ForgetPassActivity activity;

    CountdownTask(ForgetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        if (activity.countdownSeconds <= 1) {
            cancel();
            activity.updateCountdown(1);
        } else {
            activity.updateCountdown(0);
        }
    }
}
