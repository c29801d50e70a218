package com.evdanix.cet.activity.login.prefectMobile;

import java.util.TimerTask;

/** One second of the resend countdown: counts down and ends it (state 1) at one second. */
final class CountdownTask extends TimerTask {
    private final PrefectMobileActivity activity;

    CountdownTask(PrefectMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        if (activity.countdown <= 1) {
            cancel();
            activity.updateCountdown(1);
        } else {
            activity.updateCountdown(0);
        }
    }
}
